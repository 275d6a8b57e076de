/*
 * Keeps a static, strongly held list of activities that callers add on creation and remove
 * themselves from.
 */
package app.manager;

import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {

    public static List<AppCompatActivity> activities = new ArrayList<>();

    public static void addActivity(AppCompatActivity activity){
        activities.add(activity);
    }

    public static void removeActivity(AppCompatActivity activity){
        try {
            // Removing an activity that is not in the list changes nothing, and any exception is
            // swallowed.
            activities.remove(activity);
        } catch (Exception e){
            //do no thing
        }
    }

}
