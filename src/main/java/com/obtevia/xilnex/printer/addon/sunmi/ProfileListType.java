package com.obtevia.xilnex.printer.addon.sunmi;

import java.util.List;

import com.google.gson.reflect.TypeToken;

import model.PrinterProfile;

/**
 * Type token for the stored list of printer profiles.
 */
 class ProfileListType extends TypeToken<List<PrinterProfile>>
{
    /**
     * This must be a subclass so the full List<PrinterProfile> type is kept in its generic
     * superclass.
     */
    public ProfileListType()
    {
        super();
    }
}
