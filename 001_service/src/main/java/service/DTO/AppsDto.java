/*
 * Plain data holder with an int id and five numbered name and app string pairs.
 */
package service.DTO;

public class AppsDto {
    public int id;
    public String name1;
    public String app1;
    public String name2;
    public String app2;
    public String name3;
    public String app3;
    public String name4;
    public String app4;
    public String name5;
    public String app5;
}
