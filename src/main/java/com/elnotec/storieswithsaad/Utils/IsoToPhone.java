/*
 * Builds three lookup tables once, when the class is first initialized, and answers queries from
 * them. The first table maps a dialing code to a country name, the second maps a dialing code to a
 * flag drawable id, and the third maps a two-letter region code to a flag drawable id. The static
 * block fills the tables with HashMap.put, so where a key is put twice, a lookup returns the later
 * value. getCountry and getFlag both add "+" to the caller's code before looking it up, so callers
 * pass only the digits. getFlag and getFlagByISO return 0 when nothing matches, getCountry returns
 * null, and getAll hands out the name table itself rather than a copy.
 */
package com.elnotec.storieswithsaad.Utils;

import com.elnotec.storieswithsaad.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Every member is static and the class keeps no per-instance state, so callers use it through the
 * class name, and an instance would give nothing extra.
 */
public class IsoToPhone {
    /**
     * Keys are dialing codes with a leading "+", some with a hyphenated area part such as
     * "+1-284", and values are display names. getCountry reads this map and getAll returns this
     * very object. Because the field is static, anything a caller puts or removes through getAll
     * changes later getCountry results for the whole process.
     */
    private static Map<String, String> country2phone = new HashMap<String, String>();
    /**
     * Maps the same "+"-prefixed dialing codes to R.drawable ids, boxed as Integer. Its key set
     * differs from the name table, since some codes have a name but no flag, so getFlag must
     * handle a null lookup. The values are resource ids held as ints, not drawable objects.
     */
    private static Map<String, Integer> phone2image = new HashMap<String, Integer>();
    /**
     * Keys are upper-case two-letter codes. getFlagByISO upper-cases its input with Locale.ROOT
     * before the lookup, so an entry added here must also be upper case, or no input can reach it.
     */
    private static Map<String, Integer> iSO2image = new HashMap<String, Integer>();

    static {

        // The static initializer runs once, on first use of the class, and the JVM's
        // class-initialization rules make the filled maps visible to every thread that then calls
        // the getters. No method of this class writes to the two flag maps after this block. The
        // order between the three maps has no effect, but the order within one map decides which
        // value a repeated key keeps.
        phone2image.put("+963", R.drawable.flag_syria);
        phone2image.put("+961", R.drawable.flag_lebanon);
        phone2image.put("+359", R.drawable.flag_bulgaria);
        // This first "+1" entry is replaced a few lines below by flag_united_state, so
        // getFlag("1") returns flag_united_state. flag_canda stays reachable only through
        // getFlagByISO("CA").
        phone2image.put("+1", R.drawable.flag_canda);
        phone2image.put("+86", R.drawable.flag_china);
        phone2image.put("+357", R.drawable.flag_cyprus);
        // Codes with an area part appear twice, with and without the hyphen, so getFlag("90-392")
        // and getFlag("90392") both return flag_cyprus. getFlag does no normalizing of its own, so
        // a form that is not stored, such as "90 392" with a space, returns 0.
        phone2image.put("+90-392", R.drawable.flag_cyprus);
        phone2image.put("+90392", R.drawable.flag_cyprus);
        phone2image.put("+20", R.drawable.flag_egypt);
        phone2image.put("+33", R.drawable.flag_france);
        phone2image.put("+49", R.drawable.flag_germany);
        phone2image.put("+91", R.drawable.flag_india);
        phone2image.put("+98", R.drawable.flag_iran);
        phone2image.put("+964", R.drawable.flag_iraq);
        phone2image.put("+39", R.drawable.flag_italy);
        phone2image.put("+81", R.drawable.flag_japan);
        phone2image.put("+962", R.drawable.flag_jordan);
        phone2image.put("+965", R.drawable.flag_kuwait);
        phone2image.put("+218", R.drawable.flag_libya);
        phone2image.put("+60", R.drawable.flag_malaysia);
        phone2image.put("+212", R.drawable.flag_morocco);
        phone2image.put("+968", R.drawable.flag_oman);
        phone2image.put("+351", R.drawable.flag_potugal);
        phone2image.put("+974", R.drawable.flag_qatar);
        // "+7" is put once in this table, so getFlag("7") gives flag_russian. The name table puts
        // the same code twice, and there the later "Russian Federation" wins over "Kazakhstan".
        phone2image.put("+7", R.drawable.flag_russian);
        phone2image.put("+966", R.drawable.flag_saudi);
        phone2image.put("+34", R.drawable.flag_spain);
        phone2image.put("+249", R.drawable.flag_sudan);
        phone2image.put("+216", R.drawable.flag_tunisia);
        phone2image.put("+90", R.drawable.flag_turkey);
        phone2image.put("+971", R.drawable.flag_unitedarab);
        // Second put for "+1". HashMap keeps one value per key, so this overwrites flag_canda from
        // above, and the map still holds a single "+1" entry. The value that put returns is
        // ignored, so nothing at run time shows that a replacement happened.
        phone2image.put("+1", R.drawable.flag_united_state);
        phone2image.put("+967", R.drawable.flag_yaman);
        phone2image.put("+970", R.drawable.flag_palstinia);
        phone2image.put("+213", R.drawable.flag_algeria);
        phone2image.put("+54", R.drawable.flag_argentina);
        phone2image.put("+973", R.drawable.flag_bahrain);
        phone2image.put("+55", R.drawable.flag_brazil);
        phone2image.put("+44", R.drawable.flag_unitedking);
        // The hyphenated and plain forms map to the same drawable id, so callers can pass "1-284"
        // or "1284" and get flag_british_v either way. Lookup is by exact key, not by longest
        // prefix, so a longer string such as "1284555" returns 0 rather than this flag.
        phone2image.put("+1-284", R.drawable.flag_british_v);
        phone2image.put("+1284", R.drawable.flag_british_v);
        phone2image.put("+975", R.drawable.flag_bhuan);
        phone2image.put("+591", R.drawable.flag_bolivia);
        phone2image.put("+387", R.drawable.flag_bosnia_and_herzegovina);
        phone2image.put("+267", R.drawable.flag_botswana);
        phone2image.put("+673", R.drawable.flags_brunei_darussalam);
        phone2image.put("+226", R.drawable.flag_burkina_faso);
        phone2image.put("+257", R.drawable.flag_burundi);
        phone2image.put("+855", R.drawable.flag_combodi);
        phone2image.put("+237", R.drawable.flag_cameroon);
        phone2image.put("+238", R.drawable.flag_cape_verde);
        phone2image.put("+236", R.drawable.flag_central_african_republic);
        phone2image.put("+235", R.drawable.flag_chad);
        phone2image.put("+56", R.drawable.flag_chile);
        phone2image.put("+57", R.drawable.flag_colombia);
        phone2image.put("+269", R.drawable.flag_comoros);
        phone2image.put("+242", R.drawable.flag_congo);
        phone2image.put("+506", R.drawable.flag_costa_rica);
        phone2image.put("+225", R.drawable.flag_cote_d_lvoir);
        phone2image.put("+682", R.drawable.flag_cook_islands);
        phone2image.put("+385", R.drawable.flag_croatia);
        phone2image.put("+53", R.drawable.flag_cuba);
        phone2image.put("+420", R.drawable.flag_czech_republic);
        phone2image.put("+45", R.drawable.flag_denmark);
        phone2image.put("+253", R.drawable.flag_djibouti);
        phone2image.put("+1-767", R.drawable.flag_dominica);
        phone2image.put("+1767", R.drawable.flag_dominica);
        phone2image.put("+1-829", R.drawable.flag_dominican_republic);
        phone2image.put("+1829", R.drawable.flag_dominican_republic);
        phone2image.put("+1-809", R.drawable.flag_dominican_republic);
        phone2image.put("+1809", R.drawable.flag_dominican_republic);
        phone2image.put("+593", R.drawable.flag_ecuador);
        phone2image.put("+503", R.drawable.flag_el_salvador);
        phone2image.put("+240", R.drawable.flag_equatorial_guinea);
        phone2image.put("+291", R.drawable.flag_eritrea);
        phone2image.put("+372", R.drawable.flag_estonia);
        phone2image.put("+251", R.drawable.flag_ethiopia);
        phone2image.put("+679", R.drawable.flag_fiji);
        phone2image.put("+358", R.drawable.flag_finland);
        phone2image.put("+241", R.drawable.flag_gabon);
        phone2image.put("+220", R.drawable.flag_gambia);
        phone2image.put("+995", R.drawable.flag_georgia);
        phone2image.put("+233", R.drawable.flag_ghana);
        phone2image.put("+30", R.drawable.flag_greece);
        phone2image.put("+1-473", R.drawable.flag_grenada);
        phone2image.put("+1473", R.drawable.flag_grenada);
        phone2image.put("+502", R.drawable.flag_guatemala);
        phone2image.put("+224", R.drawable.flag_guinea);
        phone2image.put("+245", R.drawable.flag_guinea_bissau);
        phone2image.put("+592", R.drawable.flag_guyana);
        phone2image.put("+509", R.drawable.flag_haiti);
        phone2image.put("+504", R.drawable.flag_honduras);
        phone2image.put("+36", R.drawable.flag_hungary);
        phone2image.put("+354", R.drawable.flag_iceland);
        phone2image.put("+62", R.drawable.flag_indonesia);
        phone2image.put("+353", R.drawable.flag_ireland);
        phone2image.put("+1-876", R.drawable.flag_jamaica);
        phone2image.put("+1876", R.drawable.flag_jamaica);
        phone2image.put("+254", R.drawable.flag_kenya);
        phone2image.put("+686", R.drawable.flag_kiribati);
        phone2image.put("+850", R.drawable.flag_korea_north);
        phone2image.put("+82", R.drawable.flag_korea_south);
        phone2image.put("+996", R.drawable.flag_kyrgyzstan);
        phone2image.put("+856", R.drawable.flag_lao_pdr);
        phone2image.put("+371", R.drawable.flag_latvia);
        phone2image.put("+266", R.drawable.flag_lesotho);
        phone2image.put("+231", R.drawable.flag_liberia);
        phone2image.put("+423", R.drawable.flag_liechtenstein);
        phone2image.put("+370", R.drawable.flag_lithuania);
        phone2image.put("+352", R.drawable.flag_luxembourg);
        phone2image.put("+389", R.drawable.flag_macedonia_republic_of);
        phone2image.put("+261", R.drawable.flag_madagascar);
        phone2image.put("+265", R.drawable.flag_malawi);
        phone2image.put("+960", R.drawable.flag_maldives);
        phone2image.put("+223", R.drawable.flag_mali);
        phone2image.put("+356", R.drawable.flag_malta);
        phone2image.put("+692", R.drawable.flag_marshall_islands);
        phone2image.put("+222", R.drawable.flag_mauritania);
        phone2image.put("+230", R.drawable.flag_mauritius);
        phone2image.put("+52", R.drawable.flag_mexico);
        phone2image.put("+691", R.drawable.flag_micronesia_federated);
        phone2image.put("+373", R.drawable.flag_moldova);
        // Entries here are not in alphabetical order, and HashMap ignores insertion order anyway,
        // so a new entry can go anywhere in the block. The only ordering that matters is between
        // two puts of the same key, where the later one wins.
        phone2image.put("+350", R.drawable.flag_gibraltar);
        phone2image.put("+258", R.drawable.flag_mozambique);
        phone2image.put("+680", R.drawable.flag_palau);
        phone2image.put("+852", R.drawable.flag_hong_kong_sar_china);
        phone2image.put("+853", R.drawable.flag_macao_sar_china);
        phone2image.put("+298", R.drawable.flag_faroe_island);
        phone2image.put("+299", R.drawable.flag_greenland);
        phone2image.put("+377", R.drawable.flag_monaco);
        phone2image.put("+976", R.drawable.flag_monglia);
        phone2image.put("+382", R.drawable.flag_montenegro);
        phone2image.put("+264", R.drawable.flag_namibia);
        phone2image.put("+674", R.drawable.flag_nauru);
        phone2image.put("+977", R.drawable.flag_nepal);
        phone2image.put("+31", R.drawable.flag_netherlands);
        phone2image.put("+64", R.drawable.flag_new_zealand);
        phone2image.put("+505", R.drawable.flag_nicaragua);
        phone2image.put("+227", R.drawable.flag_niger);
        phone2image.put("+234", R.drawable.flag_nigeria);
        phone2image.put("+47", R.drawable.flag_norway);
        phone2image.put("+683", R.drawable.flag_niue);
        phone2image.put("+92", R.drawable.flag_pakistan);
        phone2image.put("+507", R.drawable.flag_panama);
        phone2image.put("+675", R.drawable.flag_papua_new_guinea);
        phone2image.put("+595", R.drawable.flag_paraguay);
        phone2image.put("+51", R.drawable.flag_peru);
        phone2image.put("+63", R.drawable.flag_philippines);
        phone2image.put("+48", R.drawable.flag_poland);
        phone2image.put("+40", R.drawable.flag_romania);
        phone2image.put("+250", R.drawable.flag_rwanda);
        phone2image.put("+1-869", R.drawable.flag_saint_kitts_and_nevis);
        phone2image.put("+1869", R.drawable.flag_saint_kitts_and_nevis);
        phone2image.put("+1-758", R.drawable.flag_saint_lucia);
        phone2image.put("+1758", R.drawable.flag_saint_lucia);

        phone2image.put("+685", R.drawable.flag_samoa);
        phone2image.put("+378", R.drawable.flag_san_marino);
        phone2image.put("+239", R.drawable.flag_sao_toma_and_principe);
        phone2image.put("+221", R.drawable.flag_senegal);
        phone2image.put("+381", R.drawable.flag_serbia);
        phone2image.put("+248", R.drawable.flag_seychelles);
        phone2image.put("+232", R.drawable.flag_sierra_leone);
        phone2image.put("+65", R.drawable.flag_singapore);
        phone2image.put("+421", R.drawable.flag_slovakia);
        phone2image.put("+386", R.drawable.flag_solvenia);
        phone2image.put("+677", R.drawable.flag_solomon_island);
        phone2image.put("+252", R.drawable.flag_somalia);
        phone2image.put("+27", R.drawable.flag_south_africa);
        phone2image.put("+94", R.drawable.flag_sri_lanka);
        phone2image.put("+597", R.drawable.flag_suriname);
        phone2image.put("+268", R.drawable.flag_swaziland);
        phone2image.put("+46", R.drawable.flag_sweden);
        phone2image.put("+41", R.drawable.flag_switzerland);
        phone2image.put("+992", R.drawable.flag_tajikistan);
        phone2image.put("+255", R.drawable.flag_tanzania);
        phone2image.put("+66", R.drawable.flag_thailand);
        phone2image.put("+670", R.drawable.flag_timor_leste);
        phone2image.put("+228", R.drawable.flag_togo);
        phone2image.put("+676", R.drawable.flag_tonga);
        phone2image.put("+1-868", R.drawable.flag_trinidad_and_tobago);
        phone2image.put("+1868", R.drawable.flag_trinidad_and_tobago);
        phone2image.put("+993", R.drawable.flag_turkmenistan);
        phone2image.put("+672", R.drawable.flag_norfolk_island);
        phone2image.put("+687", R.drawable.flag_new_caledonia);
        phone2image.put("+1-664", R.drawable.flag_montserrat);
        phone2image.put("+1664", R.drawable.flag_montserrat);
        // Puerto Rico has two area parts, each stored in hyphenated and plain form. That gives
        // four distinct keys that all map to flag_puerto_rico, and since none of them repeats a
        // key, their order does not matter.
        phone2image.put("+1-939", R.drawable.flag_puerto_rico);
        phone2image.put("+1-787", R.drawable.flag_puerto_rico);
        phone2image.put("+1787", R.drawable.flag_puerto_rico);
        phone2image.put("+1939", R.drawable.flag_puerto_rico);
        phone2image.put("+596", R.drawable.flag_martinique);
        // The name table holds both "+1-671" and "+1671" for Guam, but only the plain form is a
        // key here. So getCountry("1-671") returns "Guam" while getFlag("1-671") returns 0, which
        // is one case of a name without a flag.
        phone2image.put("+1671", R.drawable.flag_guam);
        phone2image.put("+95", R.drawable.flag_myanmar);
        phone2image.put("+886", R.drawable.flag_taiwan);
        phone2image.put("+690", R.drawable.flag_tokelau);
        phone2image.put("+1-684", R.drawable.flag_american_samoa);
        phone2image.put("+1684", R.drawable.flag_american_samoa);
        phone2image.put("+93", R.drawable.flag_afghanistan);
        phone2image.put("+355", R.drawable.flag_albania);
        phone2image.put("+376", R.drawable.flag_andorra);
        phone2image.put("+244", R.drawable.flag_angola);
        phone2image.put("+1-268", R.drawable.flag_antigua_and_barbuda);
        phone2image.put("+1268", R.drawable.flag_antigua_and_barbuda);
        phone2image.put("+374", R.drawable.flag_armenia);

        phone2image.put("+61", R.drawable.flag_austalia);
        phone2image.put("+43", R.drawable.flag_austria);
        phone2image.put("+994", R.drawable.flag_azerbaijan);
        phone2image.put("+1-242", R.drawable.flag_bahamas);
        phone2image.put("+1242", R.drawable.flag_bahamas);
        phone2image.put("+880", R.drawable.flag_bangladesh);
        phone2image.put("+1-246", R.drawable.flag_barbados);
        phone2image.put("+375", R.drawable.flag_belarus);
        phone2image.put("+32", R.drawable.flag_belgium);
        phone2image.put("+229", R.drawable.flag_benin);
        phone2image.put("+243", R.drawable.flag_congo_democratic);


        // Region table, keyed by two-letter codes rather than dialing codes. Codes that share "+1"
        // can therefore still get separate flags here: "CA" gives flag_canda and "US" gives
        // flag_united_state.
        iSO2image.put("SY", R.drawable.flag_syria);
        iSO2image.put("LB", R.drawable.flag_lebanon);
        iSO2image.put("BG", R.drawable.flag_bulgaria);
        iSO2image.put("CA", R.drawable.flag_canda);
        iSO2image.put("CN", R.drawable.flag_china);
        iSO2image.put("CY", R.drawable.flag_cyprus);
        iSO2image.put("EG", R.drawable.flag_egypt);
        iSO2image.put("FR", R.drawable.flag_france);
        iSO2image.put("DE", R.drawable.flag_germany);
        iSO2image.put("IN", R.drawable.flag_india);
        iSO2image.put("IR", R.drawable.flag_iran);
        iSO2image.put("IQ", R.drawable.flag_iraq);
        iSO2image.put("IT", R.drawable.flag_italy);
        iSO2image.put("JP", R.drawable.flag_japan);
        iSO2image.put("JO", R.drawable.flag_jordan);
        iSO2image.put("KW", R.drawable.flag_kuwait);
        iSO2image.put("LY", R.drawable.flag_libya);
        iSO2image.put("MY", R.drawable.flag_malaysia);
        iSO2image.put("MA", R.drawable.flag_morocco);
        iSO2image.put("OM", R.drawable.flag_oman);
        iSO2image.put("PT", R.drawable.flag_potugal);
        iSO2image.put("QA", R.drawable.flag_qatar);
        iSO2image.put("RU", R.drawable.flag_russian);
        iSO2image.put("SA", R.drawable.flag_saudi);
        iSO2image.put("ES", R.drawable.flag_spain);
        iSO2image.put("SD", R.drawable.flag_sudan);
        iSO2image.put("TN", R.drawable.flag_tunisia);
        iSO2image.put("TR", R.drawable.flag_turkey);
        iSO2image.put("AE", R.drawable.flag_unitedarab);
        iSO2image.put("US", R.drawable.flag_united_state);
        iSO2image.put("YE", R.drawable.flag_yaman);
        iSO2image.put("PS", R.drawable.flag_palstinia);
        iSO2image.put("DZ", R.drawable.flag_algeria);
        iSO2image.put("AR", R.drawable.flag_argentina);
        iSO2image.put("BH", R.drawable.flag_bahrain);
        iSO2image.put("BR", R.drawable.flag_brazil);
        iSO2image.put("GB", R.drawable.flag_unitedking);
        iSO2image.put("VG", R.drawable.flag_british_v);
        // "VI" maps to flag_us_virgin, a drawable that no dialing-code entry above uses, so that
        // flag can be reached only through getFlagByISO.
        iSO2image.put("VI", R.drawable.flag_us_virgin);
        iSO2image.put("BT", R.drawable.flag_bhuan);
        iSO2image.put("BO", R.drawable.flag_bolivia);
        iSO2image.put("BA", R.drawable.flag_bosnia_and_herzegovina);
        iSO2image.put("BW", R.drawable.flag_botswana);
        iSO2image.put("BN", R.drawable.flags_brunei_darussalam);
        iSO2image.put("BF", R.drawable.flag_burkina_faso);
        iSO2image.put("BI", R.drawable.flag_burundi);
        iSO2image.put("KH", R.drawable.flag_combodi);
        iSO2image.put("CM", R.drawable.flag_cameroon);
        iSO2image.put("CV", R.drawable.flag_cape_verde);
        iSO2image.put("CF", R.drawable.flag_central_african_republic);
        iSO2image.put("TD", R.drawable.flag_chad);
        iSO2image.put("CL", R.drawable.flag_chile);
        iSO2image.put("CO", R.drawable.flag_colombia);
        iSO2image.put("KM", R.drawable.flag_comoros);
        iSO2image.put("CG", R.drawable.flag_congo);
        iSO2image.put("CR", R.drawable.flag_costa_rica);
        iSO2image.put("CI", R.drawable.flag_cote_d_lvoir);
        iSO2image.put("CK", R.drawable.flag_cook_islands);
        iSO2image.put("HR", R.drawable.flag_croatia);
        iSO2image.put("CU", R.drawable.flag_cuba);
        iSO2image.put("CZ", R.drawable.flag_czech_republic);
        iSO2image.put("DK", R.drawable.flag_denmark);
        iSO2image.put("DJ", R.drawable.flag_djibouti);
        iSO2image.put("DM", R.drawable.flag_dominica);
        // One drawable id can sit under many keys. "DO" here and four dialing-code keys above all
        // give flag_dominican_republic, so the two flag maps need not be one-to-one with each
        // other or with their values.
        iSO2image.put("DO", R.drawable.flag_dominican_republic);
        iSO2image.put("EC", R.drawable.flag_ecuador);
        iSO2image.put("SV", R.drawable.flag_el_salvador);
        iSO2image.put("GQ", R.drawable.flag_equatorial_guinea);
        iSO2image.put("ER", R.drawable.flag_eritrea);
        iSO2image.put("EE", R.drawable.flag_estonia);
        iSO2image.put("ET", R.drawable.flag_ethiopia);
        iSO2image.put("FJ", R.drawable.flag_fiji);
        iSO2image.put("FI", R.drawable.flag_finland);
        iSO2image.put("GA", R.drawable.flag_gabon);
        iSO2image.put("GM", R.drawable.flag_gambia);
        iSO2image.put("GE", R.drawable.flag_georgia);
        iSO2image.put("GH", R.drawable.flag_ghana);
        iSO2image.put("GR", R.drawable.flag_greece);
        iSO2image.put("GD", R.drawable.flag_grenada);
        iSO2image.put("GT", R.drawable.flag_guatemala);
        iSO2image.put("GN", R.drawable.flag_guinea);
        iSO2image.put("GW", R.drawable.flag_guinea_bissau);
        iSO2image.put("GY", R.drawable.flag_guyana);
        iSO2image.put("HT", R.drawable.flag_haiti);
        iSO2image.put("HN", R.drawable.flag_honduras);
        iSO2image.put("HU", R.drawable.flag_hungary);
        iSO2image.put("IS", R.drawable.flag_iceland);
        iSO2image.put("ID", R.drawable.flag_indonesia);
        iSO2image.put("IE", R.drawable.flag_ireland);
        iSO2image.put("JM", R.drawable.flag_jamaica);
        // "KZ" gives flag_kazakhstan, which has no dialing-code entry, so getFlag("7") returns
        // flag_russian instead.
        iSO2image.put("KZ", R.drawable.flag_kazakhstan);
        iSO2image.put("KE", R.drawable.flag_kenya);
        iSO2image.put("KI", R.drawable.flag_kiribati);
        iSO2image.put("KP", R.drawable.flag_korea_north);
        iSO2image.put("KR", R.drawable.flag_korea_south);
        iSO2image.put("KG", R.drawable.flag_kyrgyzstan);
        iSO2image.put("LA", R.drawable.flag_lao_pdr);
        iSO2image.put("LV", R.drawable.flag_latvia);
        iSO2image.put("LS", R.drawable.flag_lesotho);
        iSO2image.put("LR", R.drawable.flag_liberia);
        iSO2image.put("LI", R.drawable.flag_liechtenstein);
        iSO2image.put("LT", R.drawable.flag_lithuania);
        iSO2image.put("LU", R.drawable.flag_luxembourg);
        iSO2image.put("MK", R.drawable.flag_macedonia_republic_of);
        iSO2image.put("MG", R.drawable.flag_madagascar);
        iSO2image.put("MW", R.drawable.flag_malawi);
        iSO2image.put("MV", R.drawable.flag_maldives);
        iSO2image.put("ML", R.drawable.flag_mali);
        iSO2image.put("MT", R.drawable.flag_malta);
        iSO2image.put("MH", R.drawable.flag_marshall_islands);
        iSO2image.put("MR", R.drawable.flag_mauritania);
        iSO2image.put("MU", R.drawable.flag_mauritius);
        iSO2image.put("MX", R.drawable.flag_mexico);
        iSO2image.put("FM", R.drawable.flag_micronesia_federated);
        iSO2image.put("MD", R.drawable.flag_moldova);
        iSO2image.put("GI", R.drawable.flag_gibraltar);
        iSO2image.put("MZ", R.drawable.flag_mozambique);
        iSO2image.put("PW", R.drawable.flag_palau);
        iSO2image.put("HK", R.drawable.flag_hong_kong_sar_china);
        iSO2image.put("MO", R.drawable.flag_macao_sar_china);
        iSO2image.put("FO", R.drawable.flag_faroe_island);
        iSO2image.put("GL", R.drawable.flag_greenland);
        iSO2image.put("MC", R.drawable.flag_monaco);
        iSO2image.put("MN", R.drawable.flag_monglia);
        iSO2image.put("ME", R.drawable.flag_montenegro);
        iSO2image.put("NA", R.drawable.flag_namibia);
        iSO2image.put("NR", R.drawable.flag_nauru);
        iSO2image.put("NP", R.drawable.flag_nepal);
        iSO2image.put("NL", R.drawable.flag_netherlands);
        iSO2image.put("NZ", R.drawable.flag_new_zealand);
        iSO2image.put("NI", R.drawable.flag_nicaragua);
        iSO2image.put("NE", R.drawable.flag_niger);
        iSO2image.put("NG", R.drawable.flag_nigeria);
        iSO2image.put("NO", R.drawable.flag_norway);
        iSO2image.put("NU", R.drawable.flag_niue);
        iSO2image.put("PK", R.drawable.flag_pakistan);
        iSO2image.put("PA", R.drawable.flag_panama);
        iSO2image.put("PG", R.drawable.flag_papua_new_guinea);
        iSO2image.put("PY", R.drawable.flag_paraguay);
        iSO2image.put("PE", R.drawable.flag_peru);
        iSO2image.put("PH", R.drawable.flag_philippines);
        iSO2image.put("PL", R.drawable.flag_poland);
        iSO2image.put("RO", R.drawable.flag_romania);
        iSO2image.put("RW", R.drawable.flag_rwanda);
        iSO2image.put("KN", R.drawable.flag_saint_kitts_and_nevis);
        iSO2image.put("LC", R.drawable.flag_saint_lucia);

        iSO2image.put("WS", R.drawable.flag_samoa);
        iSO2image.put("SM", R.drawable.flag_san_marino);
        iSO2image.put("ST", R.drawable.flag_sao_toma_and_principe);
        iSO2image.put("SN", R.drawable.flag_senegal);
        iSO2image.put("RS", R.drawable.flag_serbia);
        iSO2image.put("SC", R.drawable.flag_seychelles);
        iSO2image.put("SL", R.drawable.flag_sierra_leone);
        iSO2image.put("SG", R.drawable.flag_singapore);
        iSO2image.put("SK", R.drawable.flag_slovakia);
        iSO2image.put("SI", R.drawable.flag_solvenia);
        iSO2image.put("SB", R.drawable.flag_solomon_island);
        iSO2image.put("SO", R.drawable.flag_somalia);
        iSO2image.put("ZA", R.drawable.flag_south_africa);
        iSO2image.put("LK", R.drawable.flag_sri_lanka);
        iSO2image.put("SR", R.drawable.flag_suriname);
        iSO2image.put("SZ", R.drawable.flag_swaziland);
        iSO2image.put("SE", R.drawable.flag_sweden);
        iSO2image.put("CH", R.drawable.flag_switzerland);
        iSO2image.put("TJ", R.drawable.flag_tajikistan);
        iSO2image.put("TZ", R.drawable.flag_tanzania);
        iSO2image.put("TH", R.drawable.flag_thailand);
        iSO2image.put("TL", R.drawable.flag_timor_leste);
        iSO2image.put("TG", R.drawable.flag_togo);
        iSO2image.put("TO", R.drawable.flag_tonga);
        iSO2image.put("TT", R.drawable.flag_trinidad_and_tobago);

        iSO2image.put("TM", R.drawable.flag_turkmenistan);

        iSO2image.put("NF", R.drawable.flag_norfolk_island);
        iSO2image.put("NC", R.drawable.flag_new_caledonia);

        iSO2image.put("MS", R.drawable.flag_montserrat);
        iSO2image.put("PR", R.drawable.flag_puerto_rico);

        iSO2image.put("MQ", R.drawable.flag_martinique);
        iSO2image.put("GU", R.drawable.flag_guam);
        iSO2image.put("MM", R.drawable.flag_myanmar);
        iSO2image.put("TW", R.drawable.flag_taiwan);
        iSO2image.put("TK", R.drawable.flag_tokelau);
        iSO2image.put("AS", R.drawable.flag_american_samoa);
        iSO2image.put("AF", R.drawable.flag_afghanistan);
        iSO2image.put("AL", R.drawable.flag_albania);
        iSO2image.put("AD", R.drawable.flag_andorra);
        iSO2image.put("AO", R.drawable.flag_angola);
        iSO2image.put("AG", R.drawable.flag_antigua_and_barbuda);

        iSO2image.put("AM", R.drawable.flag_armenia);

        iSO2image.put("AU", R.drawable.flag_austalia);
        iSO2image.put("AT", R.drawable.flag_austria);
        iSO2image.put("AZ", R.drawable.flag_azerbaijan);
        iSO2image.put("BS", R.drawable.flag_bahamas);
        iSO2image.put("BD", R.drawable.flag_bangladesh);
        iSO2image.put("BB", R.drawable.flag_barbados);
        iSO2image.put("BY", R.drawable.flag_belarus);
        iSO2image.put("BE", R.drawable.flag_belgium);
        iSO2image.put("BJ", R.drawable.flag_benin);
        iSO2image.put("CD", R.drawable.flag_congo_democratic);

        // Name table, whose values are country names written out, so getCountry("44") returns
        // "United Kingdom". Several codes are put more than once further down, and as with the
        // flag table, the last put for a key decides what getCountry returns.
        country2phone.put("+93", "Afghanistan");
        country2phone.put("+355", "Albania");
        country2phone.put("+213", "Algeria");
        country2phone.put("+376", "Andorra");
        country2phone.put("+244", "Angola");
        country2phone.put("+1-268", "Antigua and Barbuda");
        country2phone.put("+1268", "Antigua and Barbuda");
        country2phone.put("+54", "Argentina");
        country2phone.put("+374", "Armenia");
        country2phone.put("+61", "Australia");
        country2phone.put("+43", "Austria");
        country2phone.put("+994", "Azerbaijan");
        country2phone.put("+1-242", "Bahamas");
        country2phone.put("+1242", "Bahamas");
        country2phone.put("+973", "Bahrain");
        country2phone.put("+880", "Bangladesh");
        country2phone.put("+1-246", "Barbados");
        country2phone.put("+375", "Belarus");
        country2phone.put("+32", "Belgium");
        country2phone.put("+501", "Belize");
        country2phone.put("+229", "Benin");
        country2phone.put("+975", "Bhutan ");
        country2phone.put("+591", "Bolivia");
        country2phone.put("+387", "Bosnia and Herzegovina");
        country2phone.put("+267", "Botswana");
        country2phone.put("+55", "Brazil");
        country2phone.put("+673", "Brunei Darussalam");
        country2phone.put("+359", "Bulgaria");
        country2phone.put("+226", "Burkina Faso");
        country2phone.put("+257", "Burundi");
        country2phone.put("+855", "Cambodia");
        country2phone.put("+237", "Cameroon");
        // Overwritten by the "+1" put further down, so getCountry("1") returns "United States of
        // America", not "Canada".
        country2phone.put("+1", "Canada");
        country2phone.put("+238", "Cape Verde");
        country2phone.put("+236", "Central African");
        country2phone.put("+235", "Chad");
        country2phone.put("+56", "Chile");
        country2phone.put("+86", "China");
        country2phone.put("+57", "Colombia");
        country2phone.put("+269", "Comoros");
        country2phone.put("+243", "Congo Democratic");
        country2phone.put("+242", "Congo Brazzaville");
        country2phone.put("+506", "Costa Rica");
        country2phone.put("+225", "Côte d'Ivoire");
        country2phone.put("+385", "Croatia");
        country2phone.put("+53", "Cuba");
        country2phone.put("+357", "Cyprus");
        country2phone.put("+420", "Czech Republic");
        country2phone.put("+45", "Denmark");
        country2phone.put("+253", "Djibouti");
        country2phone.put("+1-767", "Dominica");
        country2phone.put("+1767", "Dominica");
        country2phone.put("+1-829", "Dominican Republic");
        country2phone.put("+1829", "Dominican Republic");
        country2phone.put("+1-809", "Dominican Republic");
        country2phone.put("+1809", "Dominican Republic");
        country2phone.put("+593", "Ecuador");
        country2phone.put("+20", "Egypt");
        country2phone.put("+503", "El Salvador");
        country2phone.put("+240", "Equatorial Guinea");
        country2phone.put("+291", "Eritrea");
        country2phone.put("+372", "Estonia");
        country2phone.put("+251", "Ethiopia");
        country2phone.put("+679", "Fiji");
        country2phone.put("+358", "Finland");
        country2phone.put("+33", "France");
        country2phone.put("+241", "Gabon");
        country2phone.put("+220", "Gambia");
        country2phone.put("+995", "Georgia");
        country2phone.put("+49", "Germany");
        country2phone.put("+233", "Ghana");
        country2phone.put("+30", "Greece");
        country2phone.put("+1-473", "Grenada");
        country2phone.put("+1473", "Grenada");
        country2phone.put("+502", "Guatemala");
        country2phone.put("+224", "Guinea");
        country2phone.put("+245", "Guinea-Bissau");
        country2phone.put("+592", "Guyana");
        country2phone.put("+509", "Haiti");
        country2phone.put("+504", "Honduras");
        country2phone.put("+36", "Hungary");
        country2phone.put("+354", "Iceland");
        country2phone.put("+91", "India");
        country2phone.put("+62", "Indonesia");
        country2phone.put("+98", "Iran");
        country2phone.put("+964", "Iraq");
        country2phone.put("+353", "Ireland");
        country2phone.put("+972", "");
        country2phone.put("+39", "Italy");
        country2phone.put("+1-876", "Jamaica");
        country2phone.put("+1876", "Jamaica");
        country2phone.put("+81", "Japan");
        country2phone.put("+962", "Jordan");
        // Overwritten by the second "+7" put further down, so getCountry("7") returns "Russian
        // Federation".
        country2phone.put("+7", "Kazakhstan");
        country2phone.put("+254", "Kenya");
        country2phone.put("+686", "Kiribati");
        country2phone.put("+850", "Korea");
        country2phone.put("+82", "Korea Republic");
        country2phone.put("+965", "Kuwait");
        country2phone.put("+996", "Kyrgyzstan");
        country2phone.put("+856", "Lao PDR");
        country2phone.put("+371", "Latvia");
        country2phone.put("+961", "Lebanon");
        country2phone.put("+266", "Lesotho");
        country2phone.put("+231", "Liberia");
        country2phone.put("+218", "Libya");
        country2phone.put("+423", "Liechtenstein");
        country2phone.put("+370", "Lithuania");
        country2phone.put("+352", "Luxembourg");
        country2phone.put("+389", "Macedonia");
        country2phone.put("+261", "Madagascar");
        country2phone.put("+265", "Malawi");
        country2phone.put("+60", "Malaysia");
        country2phone.put("+960", "Maldives");
        country2phone.put("+223", "Mali");
        country2phone.put("+356", "Malta");
        country2phone.put("+692", "Marshall Islands");
        country2phone.put("+222", "Mauritania");
        country2phone.put("+230", "Mauritius");
        country2phone.put("+52", "Mexico");
        country2phone.put("+691", "Micronesia");
        country2phone.put("+373", "Moldova");
        country2phone.put("+377", "Monaco");
        country2phone.put("+976", "Mongolia");
        country2phone.put("+382", "Montenegro");
        country2phone.put("+212", "Morocco");
        country2phone.put("+258", "Mozambique");
        country2phone.put("+95", "Myanmar");
        country2phone.put("+264", "Namibia");
        country2phone.put("+674", "Nauru");
        country2phone.put("+977", "Nepal");
        country2phone.put("+31", "Netherlands");
        country2phone.put("+64", "New Zealand");
        country2phone.put("+505", "Nicaragua");
        country2phone.put("+227", "Niger");
        country2phone.put("+234", "Nigeria");
        country2phone.put("+47", "Norway");
        country2phone.put("+968", "Oman");
        country2phone.put("+92", "Pakistan");
        country2phone.put("+680", "Palau");
        country2phone.put("+507", "Panama");
        country2phone.put("+675", "Papua New Guinea");
        country2phone.put("+595", "Paraguay");
        country2phone.put("+51", "Peru");
        country2phone.put("+63", "Philippines");
        country2phone.put("+48", "Poland");
        country2phone.put("+351", "Portugal");
        country2phone.put("+974", "Qatar");
        country2phone.put("+40", "Romania");
        country2phone.put("+7", "Russian Federation");
        country2phone.put("+250", "Rwanda");
        country2phone.put("+1-869", "Saint Kitts and Nevis");
        country2phone.put("+1869", "Saint Kitts and Nevis");
        country2phone.put("+1-758", "Saint Lucia");
        country2phone.put("+1758", "Saint Lucia");
        country2phone.put("+1-784", "Saint Vincent and Grenadines");
        country2phone.put("+1784", "Saint Vincent and Grenadines");
        country2phone.put("+685", "Samoa");
        country2phone.put("+378", "San Marino");
        country2phone.put("+239", "Sao Tome and Principe");
        country2phone.put("+966", "Saudi Arabia");
        country2phone.put("+221", "Senegal");
        country2phone.put("+381", "Serbia");
        country2phone.put("+248", "Seychelles");
        country2phone.put("+232", "Sierra Leone");
        country2phone.put("+65", "Singapore");
        country2phone.put("+421", "Slovakia");
        country2phone.put("+386", "Slovenia");
        country2phone.put("+677", "Solomon Islands");
        country2phone.put("+252", "Somalia");
        country2phone.put("+27", "South Africa");
        country2phone.put("+34", "Spain");
        country2phone.put("+94", "Sri Lanka");
        country2phone.put("+249", "Sudan");
        country2phone.put("+597", "Suriname");
        country2phone.put("+268", "Swaziland");
        country2phone.put("+46", "Sweden");
        country2phone.put("+41", "Switzerland");
        country2phone.put("+963", "Syria");
        country2phone.put("+992", "Tajikistan");
        country2phone.put("+255", "Tanzania");
        country2phone.put("+66", "Thailand");
        country2phone.put("+670", "Timor-Leste");
        country2phone.put("+228", "Togo");
        country2phone.put("+676", "Tonga");
        country2phone.put("+1-868", "Trinidad and Tobago");
        country2phone.put("+1868", "Trinidad and Tobago");
        country2phone.put("+216", "Tunisia");
        country2phone.put("+90", "Turkey");
        country2phone.put("+993", "Turkmenistan");
        country2phone.put("+688", "Tuvalu");
        country2phone.put("+256", "Uganda");
        country2phone.put("+380", "Ukraine");
        country2phone.put("+971", "United Arab Emirates");
        country2phone.put("+44", "United Kingdom");
        // Second "+1" put, which replaces "Canada". The map still has one "+1" key, so getAll
        // lists "+1" once, with this value.
        country2phone.put("+1", "United States of America");
        country2phone.put("+598", "Uruguay");
        country2phone.put("+998", "Uzbekistan");
        country2phone.put("+678", "Vanuatu");
        country2phone.put("+379", "Holy See");
        country2phone.put("+58", "Venezuela");
        country2phone.put("+84", "Viet Nam");
        country2phone.put("+967", "Yemen");
        country2phone.put("+260", "Zambia");
        country2phone.put("+263", "Zimbabwe");
        // "+995" is already mapped to "Georgia" above and is put again here and a few lines below
        // with the same value. A repeated put with an equal value leaves the map's content
        // unchanged, so these lines make no difference to lookups.
        country2phone.put("+995", "Georgia");
        country2phone.put("+886", "Taiwan");
        // The hyphenated and plain forms share one value, so getCountry("374-97") and
        // getCountry("37497") agree. getCountry("374") still resolves to the separate "+374"
        // entry, because keys are matched whole.
        country2phone.put("+374-97", "Azerbaijan");
        country2phone.put("+37497", "Azerbaijan");
        country2phone.put("+90-392", "Cyprus");
        country2phone.put("+90392", "Cyprus");
        country2phone.put("+373-533", "Moldova");
        country2phone.put("+373533", "Moldova");
        // Same case as "+995": "+252" already holds "Somalia", so this put leaves the entry as it
        // was.
        country2phone.put("+252", "Somalia");
        country2phone.put("+995", "Georgia");
        country2phone.put("+672", "Norfolk Island");
        country2phone.put("+687", "New Caledonia");
        country2phone.put("+689", "French Polynesia");
        country2phone.put("+262", "Mayotte");
        country2phone.put("+590", "Guadeloupe");
        country2phone.put("+508", "Saint Pierre and Miquelon");
        country2phone.put("+681", "Wallis and Futuna Islands");
        country2phone.put("+682", "Cook Islands");
        country2phone.put("+683", "Niue");
        country2phone.put("+690", "Tokelau");
        country2phone.put("+1-264", "Anguilla");
        country2phone.put("+1264", "Anguilla");
        country2phone.put("+1-441", "Bermuda");
        country2phone.put("+1441", "Bermuda");
        country2phone.put("+246", "British Indian Ocean Territory");
        country2phone.put("+1-284", "British Virgin Islands");
        country2phone.put("+1284", "British Virgin Islands");
        country2phone.put("+1-345", "Cayman Islands");
        country2phone.put("+1345", "Cayman Islands");
        country2phone.put("+500", "Falkland Islands (Malvinas)");
        country2phone.put("+350", "Gibraltar");
        country2phone.put("+1-664", "Montserrat");
        country2phone.put("+1664", "Montserrat");
        country2phone.put("+290", "Saint Helena");
        country2phone.put("+1-649", "Turks and Caicos Islands");
        country2phone.put("+1649", "Turks and Caicos Islands");
        country2phone.put("+1-670", "Northern Mariana Islands");
        country2phone.put("+1670", "Northern Mariana Islands");
        country2phone.put("+1-939", "Puerto Rico");
        country2phone.put("+1-787", "Puerto Rico");
        country2phone.put("+1787", "Puerto Rico");
        country2phone.put("+1939", "Puerto Rico");
        country2phone.put("+1-684", "American Samoa");
        country2phone.put("+1684", "American Samoa");
        country2phone.put("+1-671", "Guam");
        country2phone.put("+1671", "Guam");
        country2phone.put("+1-340", "Islands, US");
        country2phone.put("+1340", "Islands, US");
        country2phone.put("+852", "Hong Kong");
        country2phone.put("+853", "Macao");
        country2phone.put("+298", "Faroe Islands");
        country2phone.put("+299", "Greenland");
        country2phone.put("+594", "French Guiana");
        // "+590" is put a second time with the same "Guadeloupe" value, which leaves that entry
        // unchanged.
        country2phone.put("+590", "Guadeloupe");
        country2phone.put("+596", "Martinique");
        // This replaces the earlier "Mayotte" value for "+262".
        country2phone.put("+262", "Réunion");
        // Only the hyphenated form is stored for this code. So getCountry("358-18") returns "Aland
        // Islands", while getCountry("35818") returns null, and a caller that strips hyphens
        // before the lookup would not reach this entry.
        country2phone.put("+358-18", "Aland Islands");
        country2phone.put("+297", "Aruba");
        country2phone.put("+599", "Netherlands Antilles");
        country2phone.put("+247", "");
        // The flag table has the same "+970" key, with flag_palstinia, so this code returns both a
        // name from getCountry and a non-zero id from getFlag.
        country2phone.put("+970", "Palestinian");

    }

    /**
     * Returns the name stored for the dialing code, with the "+" added here, or null when the code
     * is not a key. For example, "44" becomes "+44" and yields "United Kingdom", but "+44" becomes
     * "++44" and yields null, so callers must strip the plus first. A null code throws
     * NullPointerException from toUpperCase before any lookup.
     */
    public static String getCountry(String code) {
        // toUpperCase() with no argument uses the default locale. The stored keys contain only
        // "+", digits and hyphens, which upper-casing leaves unchanged, so the call does not
        // change which key a digits-only input finds.
        return country2phone.get("+" + code.toUpperCase());
    }

    /**
     * Takes a dialing code without the "+" and returns its drawable id, or 0, like getFlagByISO,
     * for a code with no flag (a non-null getCountry result does not guarantee one). A null code
     * throws, from toUpperCase.
     */
    public static int getFlag(String code) {
        // Builds the same "+"-prefixed key as getCountry, so a code is written the same way for
        // both methods. The match is on the whole string, so "4420" returns 0 rather than the
        // "+44" flag.
        Integer flag = phone2image.get("+" + code.toUpperCase());
        // Unboxing a null Integer into int would throw NullPointerException, so the null check
        // comes before the conversion. A found id unboxes to its int value.
        return flag == null ? 0 : flag;
    }

    /**
     * Returns 0 for null input or an unknown code. Android never assigns 0 as a resource id, so
     * callers can test for 0 before using the result. Input case does not matter, whatever the
     * device's language; for example, "de" and "DE" both give flag_germany.
     */
    public static int getFlagByISO(String ISO) {
        // Checking containsKey before get keeps the method from unboxing a null Integer into its
        // int return type, which would throw. The cost is two hash lookups and two upper-case
        // copies of the input per call. For example, "zz" becomes "ZZ", is not a key, and the
        // method returns 0 without calling get.
        if (ISO != null && iSO2image.containsKey(ISO.toUpperCase(Locale.ROOT)))
            return iSO2image.get(ISO.toUpperCase(Locale.ROOT));
        else
            return 0;
    }


    /**
     * Returns the live name table, not a copy, so the result reflects later changes, and puts
     * through it change what getCountry returns. HashMap iteration order does not follow the order
     * of the puts above. Codes stored in both hyphenated and plain form appear as two entries with
     * the same name, so a list built from this map shows such names twice.
     */
    public static Map<String, String> getAll(){
        return country2phone;
    }

}
