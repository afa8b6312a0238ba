/*
 * Checks IsoToPhone's lookups against fixed expected values: from a dialling code to a country
 * name or flag drawable, and from an ISO code to a flag drawable. It runs as a plain JUnit test,
 * without Host.
 */
package com.elnotec.storieswithsaad.Activities;

import static org.junit.Assert.assertEquals;

import com.elnotec.storieswithsaad.R;
import com.elnotec.storieswithsaad.Utils.IsoToPhone;

import org.junit.Test;

public class IsoToPhoneTest {

    @Test
    public void eachCodeKeepsItsOwnCountryAndFlag() {
        assertEquals("Cyprus", IsoToPhone.getCountry("357"));
        assertEquals("United Kingdom", IsoToPhone.getCountry("44"));
        assertEquals("Australia", IsoToPhone.getCountry("61"));
        assertEquals("Norway", IsoToPhone.getCountry("47"));
        assertEquals("Morocco", IsoToPhone.getCountry("212"));
        assertEquals("Tokelau", IsoToPhone.getCountry("690"));
        assertEquals("Northern Mariana Islands", IsoToPhone.getCountry("1670"));
        assertEquals(R.drawable.flag_russian, IsoToPhone.getFlag("7"));
        // A code that has no flag is expected to give 0 rather than a drawable id.
        assertEquals(0, IsoToPhone.getFlag("501"));
        assertEquals(R.drawable.flag_yaman, IsoToPhone.getFlagByISO("ye"));
    }
}
