/*
 * Device configuration record made only of public fields: identity and network data, location and
 * tenant, mode and state, usage limits, a shutdown value per weekday, three script groups
 * (printer, pre-usage and post-usage), and user-age bounds. Some numeric-looking values, such as
 * the shutdown warning interval and user_age, are kept as strings.
 */
package service.DTO;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Jackson skips JSON properties that have no matching field here instead of failing, so extra keys
 * in the input do not break reading.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PAPdto {
    public String mac;
    public String version;
    public String ipAddress;
    public int debug;

    public String id;
    public String tag;

    public String location_name;
    public int id_location;
    public String tenant_name;
    public int id_tenant;
    public String mode;

    public String state;
    public String modeclose;
    public String modeend;
    public String interfacetype;
    public String logo_url;
    public String default_katalog_url;

    // VORSICHT: in Millisekunden
    public int max_usage_milliseconds_device;
    public int max_usage_milliseconds_group;

    public String shutdown_monday;
    public String shutdown_tuesday;
    public String shutdown_wednesday;
    public String shutdown_thursday;
    public String shutdown_friday;
    public String shutdown_saturday;
    public String shutdown_sunday;

    // VORSICHT: in Minuten
    public String shutdown_warning_interval_min;
    public String shutdown_warning_message;

    public String printer_script_type;
    public String printer_script_name;
    public String printer_script_code;
    public String printer_script_updatedAt;

    public String printer_script_message_pre;
    public String printer_script_message_post;
    public String printer_script_message_common;


    /**
     * Same seven-field layout as the printer script group above, used for the script that runs
     * before usage.
     */
    public String pre_usage_script_type;
    public String pre_usage_script_name;
    public String pre_usage_script_code;
    public String pre_usage_script_updatedAt;

    public String pre_usage_script_message_pre;
    public String pre_usage_script_message_post;
    public String pre_usage_script_message_common;


    /**
     * Same layout again, for the script that runs after usage.
     */
    public String post_usage_script_type;
    public String post_usage_script_name;
    public String post_usage_script_code;
    public String post_usage_script_updatedAt;
    public String post_usage_script_message_pre;
    public String post_usage_script_message_post;
    public String post_usage_script_message_common;

    public String forbidden_process_list;
    public String remote_debug_level;
    public int keepalive_interval;
    public String user_age;
    /**
     * These integer bounds sit beside the string user_age field, and this class does not relate
     * the three to each other.
     */
    public int user_age_min;
    public int user_age_max;

    public String temp_dir;
}
