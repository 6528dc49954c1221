/*
 * Plain data holder with an int id and five numbered name and URL string pairs.
 */
package service.DTO;

public class KioskURLDto {
    public int id;
    public String name1;
    public String url1;
    public String name2;
    public String url2;
    public String name3;
    public String url3;
    public String name4;
    public String url4;
    public String name5;
    public String url5;
}
