/*
 * Static helpers for string arrays and lists: join arrays in their given order, test membership
 * with equals, and pick a random list element.
 */
package MITI.bridges.file.common.utils;

import java.util.ArrayList;
import java.util.Random;

public class ArrayUtils {
    public static String[] concat(String[]... arrays) {
        int totalLength = 0;
        for (String[] arr : arrays) {
            totalLength += arr.length;
        }
        // The result is sized from the summed lengths, so the copy loop fills every slot and keeps
        // the input order.
        String[] result = new String[totalLength];
        int currentIndex = 0;
        for (String[] arr : arrays) {
            for (String el : arr) {
                result[currentIndex] = el;
                ++currentIndex;
            }
        }
        return result;
    }

    public static boolean stringArrayContains(String val, String[] arr) {
        for (String el: arr) {
            if (el.equals(val)) {
                return true;
            }
        }
        return false;
    }

    public static <T> T getRandomItemFromArrayList(ArrayList<T> arr) {
        Random rand = new Random();
        // A new Random is made on each call, and an empty list makes nextInt(0) throw
        // IllegalArgumentException.
        return arr.get(rand.nextInt(arr.size()));
    }
}
