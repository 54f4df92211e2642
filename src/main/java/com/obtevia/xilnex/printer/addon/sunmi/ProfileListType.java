package com.obtevia.xilnex.printer.addon.sunmi;

import java.util.List;

import l4.PrinterProfile;

/**
 * Type token for the stored list of printer profiles.
 */
 class ProfileListType extends x3.a_2<List<PrinterProfile>>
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
