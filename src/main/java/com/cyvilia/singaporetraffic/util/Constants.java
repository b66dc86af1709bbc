/*
 * Static lookup tables for the camera menu: fifteen selection indices from 0 to 14 and two
 * parallel two-dimensional arrays indexed by them. camerasArray[i] holds the camera IDs of group
 * i, and camerasNameArray[i] holds the matching view labels position by position, so
 * camerasArray[1][0] is shown as camerasNameArray[1][0]. Index 0 is the favourites slot and index
 * 14 the news slot, and both rows are empty here, so any lookup by camera position in them finds
 * nothing. The indices also line up with menu grid positions, because the menu fills its title
 * arrays by these constants.
 */
package com.cyvilia.singaporetraffic.util;

public class Constants {

    /**
     * Each SELECTION_ value is a row index into camerasArray and camerasNameArray and also a
     * position in the menu grid. The values run without gaps from 0 to 14, so a new group needs a
     * row at the same index in both arrays.
     */
    public static final int SELECTION_FV = 0;
    public static final int SELECTION_AYE = 1;
    public static final int SELECTION_BKE = 2;
    public static final int SELECTION_CTE = 3;
    public static final int SELECTION_ECP = 4;
    public static final int SELECTION_KJE = 5;
    public static final int SELECTION_KPE = 6;
    public static final int SELECTION_MCE = 7;
    public static final int SELECTION_PIE = 8;
    public static final int SELECTION_SLE = 9;
    public static final int SELECTION_TPE = 10;
    public static final int SELECTION_SG = 11;
    /**
     * Index 12 holds the row commented as Tuas Second Link, and index 13 holds the row commented
     * as Woodlands Causeway.
     */
    public static final int SELECTION_WC = 12;
    public static final int SELECTION_TS = 13;
    public static final int SELECTION_TN = 14;

    /**
     * Rows are ragged: each row's length is that group's camera count, from 2 in the Sentosa row
     * up to 18 in the Pan Island row. Some IDs appear in more than one row, such as "4712" in rows
     * 1 and 12, "2704" in rows 2 and 13 and "9703" in rows 2 and 9, so an ID alone does not pick
     * out one group.
     */
    public static final String[][] camerasArray =
            {
                    {/*Favourite camera IDs*/},
                    {/*Ayer Rajah Expressway ID*/"4712", "4709", "4716", "4707", "4705", "4702", "4704", "4708", "4706", "4714", "4701", "4710"},
                    {/*Bukit Timah Expressway ID*/"2706", "2703", "2705", "2704", "9703", "2707"},
                    {/*Central Expressway ID*/"1711", "1705", "1702", "1707", "1704", "1709", "1701", "1703", "1706"},
                    {/*East Coast Parkway ID*/"3798", "3704", "3702", "3705", "3793", "3795", "3796", "3797"},
                    {/*Kranji Expressway ID*/"8701", "8704", "8702", "8706"},
                    {/*Kallang Paya Lebar Express ID*/"1005", "1002", "1004", "1001", "1003", "1006"},
                    {/*Marina Coastal Expressway ID*/"1505", "1502", "1501", "1503", "1504"},
                    {/*Pan Island Expressway ID*/"6705", "5794", "6706", "6710", "6713", "6711", "5795", "6712", "6714", "6715", "5798", "6701", "6704", "6708", "5797", "6703", "6716", "5799"},
                    {/*Seletar Expressway ID*/"9701", "9706", "9705", "9703", "9704", "9702"},
                    {/*Tampines Expressway ID*/"7795", "7796", "7798", "7797", "7793", "7794", "7791"},
                    {/*Sentosa ID*/"4799", "4798"},
                    {/*Tuas Second Link ID*/"4703", "4713", "4712"},
                    {/*Woodlands Causeway ID*/"2701", "2702", "2704"},
                    {/*Traffic news*/}
            };

    /**
     * Must mirror camerasArray row for row and element for element. Row lengths match in every
     * row, for example 12 in row 1 and 18 in row 8, and the label at [i][j] is the one shown for
     * camerasArray[i][j]. Reordering one array without the other pairs IDs with the wrong labels.
     * The shared IDs "4712" and "2704" carry the same label in both of their rows.
     */
    public static final String[][] camerasNameArray =
            {
                    {},
                    {/*Ayer Rajah Expressway Name*/"View from After Tuas West Road", "View from Clementi Ave 6 Entrance", "View from Entrance from Benoi Rd", "View from Entrance from Jln Ahmad Ibrahim", "View from Entrance from Yuan Ching Rd", "View from Keppel Viaduct", "View from Lower Delta Road", "View from Near Dover Drive", "View from Near NUS", "View from Near West Coast Walk", "View from Towards Alexandra Road", "View from Towards Pandan Gardens"},
                    {/*Bukit Timah Expressway Name*/"View from after KJE Exit", "View from Chantek Flyover", "View from Diary Farm Flyover", "View from Woodlands Flyover (Towards Checkpoint)", "View from Woodlands South Flyover", "View from Mandai Rd Entrance"},
                    {/*Central Expressway Name*/"View from Ang Mo Kio Ave 1 Flyover", "View from Ang Mo Kio Ave 5 Flyover", "View from Braddell Flyover", "View from Bukit Merah Flyover", "View from Entrance from Chin Swee Road", "View from Exit 6 to Bukit Timah Road", "View from Moulmein Flyover", "View from St George Road", "View from Yio Chu Kang Flyover"},
                    {/*East Coast Parkway Name*/"View from Benjamin Sheares Bridge", "View from Entrance from MCE", "View from Entrance from PIE", "View from Exit 2A to Changi Coast Road", "View from Laguna Flyover", "View from Marine Parade Flyover", "View from Tanjong Katong Flyover", "View from Tanjong Rhu"},
                    {/*Kranji Expressway Name*/"View from Choa Chu Kang West Flyover", "View from Entrance From Choa Chu Kang Dr", "View from Exit To BKE", "View from Tengah Flyover"},
                    {/*Kallang Paya Lebar Express Name*/"View from Defu Flyover", "View from Kallang Bahru", "View from Kallang Way Flyover", "View from KPE/ECP", "View from KPE/PIE", "View from Tampines Flyover"},
                    {/*Marina Coastal Expressway Name*/"View from Marina Boulevard", "View from Marina Boulevard/Marina Coastal Drive", "View from Maxwell Road", "View from MCE 1.02km", "View from MCE/ECP"},
                    {/*Pan Island Expressway Name*/"View from Adam Road", "View from Bedok North", "View from Bukit Timah Expressway", "View from Entrance from Jalan Anak Bukit", "View from Entrance from Simei Ave", "View from Entrance to PIE from ECP Changi", "View from Eunos Flyover", "View from Exit 27 to Clementi Ave 6", "View from Exit 35 to KJE", "View from Hong Kah Flyover", "View from Kallang Way", "View from Kim Keat Link", "View from Mount Pleasant", "View from Nanyang Flyover", "View from Paya Lebar Flyover", "View from Thomson Flyover", "View from Tuas Flyover", "View from Woodsville Flyover"},
                    {/*Seletar Expressway Name*/"View from Lentor Flyover", "View from Mandai Flyover", "View from Marsiling Flyover", "View from SLE(BKE) Exit", "View from Ulu Sembawang Flyover", "View from Upp Thomson Flyover"},
                    {/*Tampines Expressway Name*/"View from Entrance To Tampines Flyover", "View from Exit to Punggol Flyover", "View from Seletar Flyover", "View from Seletar West Link", "View from Tampines Ave 10 Entrance", "View from TPE(KPE) Exit", "View from Upp Changi Flyover Towards PIE"},
                    {/*Sentosa Name*/"View from Sentosa Gateway (Towards Sentosa)", "View from Sentosa Gateway (Towards Telok Blangah)"},
                    {/*Tuas Second Link Name*/"View from Second Link at Tuas", "View from Tuas Checkpoint", "View from After Tuas West Road"},
                    {/*Woodlands Causeway Name*/"View from Woodlands Causeway (Towards Johor)", "View from Woodlands Checkpoint (Towards BKE)", "View from Woodlands Flyover (Towards Checkpoint)"},
                    {}
            };
}
