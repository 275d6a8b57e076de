/*
 * Keeps a process-wide list of AppCompatActivity instances in the order they were pushed.
 */
package app.util;

import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {
    public static List<AppCompatActivity> activities = new ArrayList<>();

    public static void push(AppCompatActivity activity) {
        // Duplicates are allowed; pop removes only the first matching entry, and any exception
        // from the removal is ignored.
        activities.add(activity);
    }

    public static void pop(AppCompatActivity activity) {
        try {
            activities.remove(activity);
        } catch (Exception e) {
        }
    }
}
