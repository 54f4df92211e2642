/*
 * Keeps the list of printer profiles in memory and saves it as one JSON string in the
 * printer_manager shared preferences. The constructor loads the list once, and each save rewrites
 * the whole list. getInstance only returns an instance that XilnexApplication has assigned to the
 * instance field. getPrimaryProfile looks up the id stored under primary_p in the loaded list.
 */
package com.obtevia.xilnex.printer.addon.sunmi;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import model.PrinterProfile;

public final class PrinterProfileStore
{

    public static PrinterProfileStore instance;

    public final SharedPreferences preferences;

    public final Gson serializer;
    public List<PrinterProfile> profiles = new ArrayList<>();


    public PrinterProfileStore(Context applicationContext)
    {
        serializer = new Gson();
        preferences = applicationContext.getSharedPreferences("printer_manager", Context.MODE_PRIVATE);

        synchronized (this)
        {
            try
            {
                String profilesJson = preferences.getString("p_profiles", null);
                Type profileListType = new ProfileListType().getType();
                // Gson returns null when no JSON is stored, and a malformed string throws
                // JsonSyntaxException; both cases leave an empty list below.
                profiles = serializer.fromJson(profilesJson, profileListType);
            }
            catch (JsonSyntaxException ignored)
            {
            }
            if (profiles == null)
            {
                profiles = new ArrayList<>();
            }
        }
    }


    /**
     * Get singleton instance to this class.
     */
    public static synchronized PrinterProfileStore getInstance()
    {
        if (instance == null)
        {
            throw new RuntimeException("Component not initialized.");
        }
        return instance;
    }


    /**
     * Save printer profile to the configured storage, replacing a profile with the same id.
     */
    public synchronized boolean saveProfile(PrinterProfile profile)
    {
        for (int i = 0; i < profiles.size(); i++)
        {
            // Ids match ignoring case, so a profile with id P1 replaces a stored p1 in place and
            // keeps its position; only the first match is replaced.
            if (profiles.get(i).getId().equalsIgnoreCase(profile.getId()))
            {
                profiles.set(i, profile);
                return persistProfiles(profiles);
            }
        }
        profiles.add(profile);
        return persistProfiles(profiles);
    }


    /**
     * Save the updated profile list
     */
    public synchronized boolean persistProfiles(List<PrinterProfile> printerProfiles)
    {
        // commit writes synchronously and its result is returned, so false means the preferences
        // write failed while the in-memory list already holds the change.
        return preferences.edit()
                .putString("p_profiles", serializer.toJson(printerProfiles))
                .commit();
    }


    /**
     * Retrieve the primary profile registered for this device.
     */
    public PrinterProfile getPrimaryProfile()
    {
        String primaryProfileId = preferences.getString("primary_p", null);
        if (primaryProfileId != null)
        {
            for (PrinterProfile profile : profiles)
            {
                if (primaryProfileId.equalsIgnoreCase(profile.getId()))
                {
                    return profile;
                }
            }
        }
        return null;
    }


    /**
     * Retrieve registered profiles.
     */
    public synchronized List<PrinterProfile> getProfiles()
    {
        // The live list is returned, so any change a caller makes is stored only when
        // persistProfiles is called later.
        return profiles;
    }
}
