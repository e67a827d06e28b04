/*
 * Reads values out of the string, HashMap and ArrayList trees that AsyncSimple builds from XML.
 * Missing or malformed values turn into defaults such as 0, an empty string or null where the code
 * catches the failure. getArrayList matches the rule that a repeated element becomes a list while
 * a single one stays a map.
 */
package com.valmefen.common.ticket.api;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class DataConverter {

    static DateFormat dateFormat = DateFormat.getDateInstance();

    /**
     * Compares exact classes, so subclasses of HashMap or ArrayList report "unknown"; a null
     * argument throws.
     */
    public static String getType(Object obj) {
        return obj.getClass().equals(HashMap.class) ? "HashMap" : obj.getClass().equals(ArrayList.class) ? "ArrayList" : obj.getClass().equals(String.class) ? "String" : "unknown";
    }

    public static void removeWhitespaceNodes(Element e) {
        NodeList children = e.getChildNodes();
        // Walks backwards because removeChild shrinks the live child list.
        for (int i = children.getLength() - 1; i >= 0; i--) {
            Node child = children.item(i);
            if (child instanceof Text && ((Text) child).getData().trim().length() == 0) {
                e.removeChild(child);
            } else if (child instanceof Element) {
                removeWhitespaceNodes((Element) child);
            }
        }

    }

    @SuppressWarnings("unchecked")
    public static ArrayList<HashMap<String, Object>> getArrayList(Object obj) {
        if (obj != null) {
            String obj_type = DataConverter.getType(obj);

            if (obj_type.equals("ArrayList")) {
                return (ArrayList<HashMap<String, Object>>) obj;
            }
            else if (obj_type.equals("HashMap")) {
                ArrayList<HashMap<String, Object>> arr = new ArrayList<HashMap<String, Object>>();
                arr.add((HashMap<String, Object>) obj);
                return arr;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static ArrayList<HashMap<String, Object>> getArrayList(HashMap<String, Object> data,
                                                                  String... args) {
        ArrayList<HashMap<String, Object>> list = null;
        if (data == null || args == null || args.length <= 0)
            return null;
        else {
            int argCnt = args.length;
            // The loop always breaks after its first pass, so each call looks only at args[0] and
            // recurses with the remaining keys: getArrayList(data, "LIST", "ITEM") reads
            // data.get("LIST") as a map and returns the list under its "ITEM". A missing key or a
            // non-map along the path gives null.
            for (int i = 0; i < argCnt; i++) {
                if (data.get(args[i]) != null) {
                    if (i == argCnt - 1) {
                        list = DataConverter.getArrayList(data.get(args[i]));
                    } else {
                        if (DataConverter.getType(data.get(args[i])).equals("HashMap")) {
                            HashMap<String, Object> tempList = (HashMap<String, Object>) data.get(args[i]);
                            String[] tempArgs = new String[argCnt - 1];
                            System.arraycopy(args, 1, tempArgs, 0, argCnt - 1);
                            list = getArrayList(tempList, tempArgs);
                        }
                    }
                }
                break;
            }
        }
        return list;
    }

    public static String getData(Object obj) {
        return obj != null ? obj.toString() : "";
    }

    public static int getIntData(Object obj) {
        int rtn = 0;
        if (obj != null) {
            String cSeq = obj.toString();
            // Only plain digit strings are parsed, so "-5" or "3.0" give 0, while a digit string
            // beyond int range such as "3000000000" throws NumberFormatException.
            if (!TextUtils.isEmpty(cSeq) && TextUtils.isDigitsOnly(cSeq)) {
                rtn = new Integer(cSeq);
            }
        }
        return rtn;
    }

    public static double getDoubleData(Object obj) {
        double rtn = 0;
        if (obj != null) {
            String cSeq = obj.toString();
            // Text that is not a number gives 0.
            if (!TextUtils.isEmpty(cSeq)) {
                try {
                    rtn = new Double(cSeq);
                } catch (NumberFormatException ex) {
                }
            }
        }
        return rtn;
    }

    public static float getFloatData(Object obj) {
        float rtn = 0;
        if (obj != null) {
            String cSeq = obj.toString();
            // As in getDoubleData, unparsable text leaves 0.
            if (!TextUtils.isEmpty(cSeq)) {
                try {
                    rtn = new Float(cSeq);
                } catch (NumberFormatException ex) {
                }
            }
        }
        return rtn;
    }

    public static String getDateData(Object obj) {

        if (obj != null) {
            try {
                String str = obj.toString();
                // Expects yyyyMMdd text and renders it again in the default locale's date style;
                // input that fails to parse gives an empty string.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                return dateFormat.format(sdf.parse(str));
            } catch (Exception ex) {
            }
        }
        return "";
    }
}
