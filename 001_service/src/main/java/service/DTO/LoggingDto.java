/*
 * Holds one log entry: text, MAC address, tag and debug level.
 */
package service.DTO;

public class LoggingDto {
    public String log_info;
    public String mac_adresse;
    public String tag;
    public String debug_level;
}
