/*
 * Tests response values for emptiness: null always counts as empty, a String counts when its
 * length is 0 or it equals "null", and any other object never does.
 */
package util;

import java.util.List;

public class ResponseChecker {

    public static boolean isEmpty(Object object) {
        boolean tag = false;
        if(object !=null){
            if(object instanceof String){
                if(object.toString().length()==0 || object.toString().equals("null")){
                    tag = true;
                }
            }
        }else{
            tag = true;
        }
        return tag;
    }

    public static boolean isEmptyList(List list) {
        boolean tag = false;
        if(list !=null){
            // Relies on toString, so a standard empty list, which prints as [], counts as empty.
            if(list.toString().equals("[]")){
                tag = true;
            }
        }else{
            tag = true;
        }
        return tag;
    }



}
