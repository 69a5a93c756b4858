/*
 * Parses a JSON reply into NotificationsModel objects and adds them to one Vector that
 * getNotifications hands out directly. Each call appends to the entries from earlier calls, and
 * nothing in this class clears the list.
 */
package com.talvoza.cpanel.model;

import com.talvoza.cpanel.util.Logger;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationsList {

    Vector notifications = new Vector();

    /**
     * Reads "announcements" as a string and reparses it as an array, adding one model per element.
     * optString turns absent fields into empty strings. Any exception is logged and ends the loop,
     * but entries added before it stay. This includes a missing or non-array "announcements"
     * value, which org.json rejects.
     */
    public void parseNotifications(String output) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(output);
            JSONArray jsonArray_news = new JSONArray(jsonObject.optString("announcements"));
            for (int i = 0; i < jsonArray_news.length(); i++) {
                NotificationsModel model = new NotificationsModel();
                model.setDate(jsonArray_news.getJSONObject(i).optString("date"));
                model.setDescription(jsonArray_news.getJSONObject(i).optString("content"));
                model.setId(jsonArray_news.getJSONObject(i).optString("id"));
                model.setMessageBy(jsonArray_news.getJSONObject(i).optString("submitted_by"));
                model.setLocation(jsonArray_news.getJSONObject(i).optString("location"));

                model.setStatus(jsonArray_news.getJSONObject(i).optString("status"));
                model.setTitle(jsonArray_news.getJSONObject(i).optString("title"));
                notifications.add(model);
            }
        } catch (Exception e) {

            // Prefixing "" keeps a null exception message loggable as the text "null".
            Logger.logError("" + e.getMessage());
        }
    }


    public Vector getNotifications() {
        return notifications;
    }

}
