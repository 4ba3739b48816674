/*
 * Gathers the string names that identify tool settings and Swing components, such as labels,
 * checkboxes, text fields, buttons and warnings. Callers attach these names to components and can
 * look the components up again by name, for example with RfPanel.findComponentByName. Every value
 * in the class is distinct.
 */
package no.privotra.urcap.smartshift.components;

/**
 * Only public static final String constants. The values follow two styles: camelCase such as
 * toolNr in the first groups, and snake_case such as tcp_label from the detection page on. A new
 * entry should follow the style of its group.
 */
public class ComponentNames {

    // INFO
    public static final String TOOL_NAME = "toolName";
    public static final String TOOL_NR = "toolNr";
    public static final String TOOL_TOTAL_NR = "totalNrTools";

    // Tool weight
    public static final String WEIGHT_ENABLED = "hasWeight";
    /**
     * Constant names and values differ here: WEIGHT_ENABLED maps to hasWeight, for example. Search
     * by the value, not the constant's spelling.
     */
    public static final String TCP_ENABLED = "hasTcp";
    public static final String COG_ENABLED = "hasCog";
    public static final String WEIGHT_FIELD = "toolWeight";
    public static final String TCP_VALUES = "tcp";
    public static final String COG_VALUES = "cog";
    public static final String TOOL_POSE = "pose";
    public static final String JOINT_TOOL_POSITION = "jPos";
    public static final String TOOL_VOLTAGE = "toolVoltage";

    // Tool Detaction page
    public static final String TOOL_NUMBERING_LABEL = "tool_numbering_label";

    /**
     * Weight, tcp and cog each have a label and a checkbox. Trr has a label and x, y and z fields
     * but no checkbox.
     */
    public static final String WEIGHT_LABEL = "weight_label";
    public static final String TCP_LABEL = "tcp_label";
    public static final String TRR_LABEL = "trr_label";
    public static final String COG_LABEL = "cog_label";

    public static final String WEIGHT_CHECKBOX = "weight_checkbox";
    public static final String TCP_CHECKBOX = "tcp_checkbox";
    public static final String COG_CHECKBOX = "cog_checkbox";

    /**
     * Each triple names one axis per constant, x, y and z, for the tcp, trr and cog groups.
     */
    public static final String TCPX_FIELD = "tcpx_field";
    public static final String TCPY_FIELD = "tcpy_field";
    public static final String TCPZ_FIELD = "tcpz_field";
    public static final String TRRX_FIELD = "trrx_field";
    public static final String TRRY_FIELD = "trry_field";
    public static final String TRRZ_FIELD = "trrz_field";
    public static final String COGX_FIELD = "cogx_field";
    public static final String COGY_FIELD = "cogy_field";
    public static final String COGZ_FIELD = "cogz_field";

    // Buttons
    public static final String PREV_BUTTON = "prev_button";
    public static final String ADD_BUTTON = "add_button";
    public static final String DELETE_BUTTON = "delete_button";
    public static final String NEXT_BUTTON = "next_button";
    public static final String SET_POINT_BUTTON = "set_point_button";
    public static final String MOVE_HERE_BUTTON = "move_here_button";

    //set tool command
    public static final String CHANGE_POINT_BUTTON = "change_point_button";
    public static final String SELECT_TOOL_DROPDOWN_MENU = "select_tool_dropdown_menu";

    /**
     * Each warning name has a matching _LABEL name, here and in the same-tool-name pair below.
     */
    public static final String IS_CURRENT_TOOL_DELETED = "is_current_tool_deleted";
    public static final String TOOL_DELETED_WARNING = "tool_deleted_warning";
    public static final String TOOL_DELETED_WARNING_LABEL = "tool_deleted_warning_label";



    //toolChenge
    public static final String SELECT_TOOL_BUTTON ="select_tool_button";
    public static final String SELECT_TOOL_ENABLED ="select_tool_enabled";
    //toolNameConfig
    public static final String IS_SAME_TOOL_NAME = "is_same_tool_name";

    public static final String SAME_TOOL_NAME_WARNING ="same_tool_name_warning";
    public static final String SAME_TOOL_NAME_WARNING_LABEL ="same_tool_name_warning_label";
}
