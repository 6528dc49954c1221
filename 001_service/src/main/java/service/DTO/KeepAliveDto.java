/*
 * Public-field data holder with an int id plus string fields for interrupts, a script, state and
 * timestamps.
 */
package service.DTO;

public class KeepAliveDto {
    public int id;
    public String interrupt_client;
    public String interrupt_screen;
    public String script_type;
    public String script_name;
    public String script_code;
    public String updatedAt;
    public String modeend;
    public String state;
    public String last_seen;
}
