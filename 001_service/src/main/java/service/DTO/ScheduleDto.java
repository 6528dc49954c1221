/*
 * Holds a single command string in its only public field.
 */
package service.DTO;

public class ScheduleDto {
    public String cmd;
}
