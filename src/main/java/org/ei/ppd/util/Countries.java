/*
 * Keeps one shared, ordered registry of Country objects keyed by each country's value. The private
 * constructor fills the map once with a fixed list, and getInstance hands out that single
 * instance, creating it on the first call. Callers read it whole through getCollection or
 * getValues, as an options list with the United States first through getOptionsCollection, or one
 * entry at a time by value through getCountry. Every listing follows the order in which the
 * constructor adds entries, because the map keeps insertion order.
 */
package org.ei.ppd.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * List of countries.
 *
 */
public class Countries {

    /**
     * A LinkedHashMap, so iterating values or keys follows the order of the add calls; an
     * unordered map would scramble every list built from it. Keys are whatever Country.getValue
     * returns, values are the Country objects themselves.
     */
    private Map m_map = new LinkedHashMap();

    /**
     * add a Country to the Map
     */
    public void add(Country country) {
        // Keyed by getValue, so adding a second Country with the same value replaces the earlier
        // entry; a replaced key keeps its original position in a LinkedHashMap, so re-adding does
        // not move a country to the end.
        m_map.put(country.getValue(), country);
    }

    /**
     * gets a collection of Countries
     *
     * @return a collection of Countries
     */
    public Collection getCollection() {
        // Returns the map's values view rather than a copy: it is backed by the map and shows its
        // current contents in insertion order.
        return m_map.values();
    }
    /**
	  * gets a collection of the Country values
	  * 
	  * @return a collection of the Country values
	  */
    public Collection getValues() {
        // Also a view backed by the map: the value of every Country added, in the same order as
        // getCollection.
        return m_map.keySet();
    }

    /**
     * gets a collection of Countries with the United States listed first
     *
     * @return a collection of Countries
     */
    public Collection getOptionsCollection() {
        // A new ArrayList is built on each call, so adding or removing elements in the result does
        // not change the map.
        Collection alist = new ArrayList();
        // UNITED_STATES goes in at index 0 and the full collection follows; since the constructor
        // also adds UNITED_STATES, the result holds it twice, at the head and in its usual place,
        // one element more than getCollection.
        alist.add(Country.UNITED_STATES);
        alist.addAll(getCollection());
        return alist;
    }

    /**
     * gets a Country
     *
     * @param value the value of the Country
     * @return the Country, or an empty Country if the value is unknown
     */
    public Country getCountry(String value) {
        // Checking containsKey first means an unknown value, including null, gives a new, empty
        // Country instead of null, so callers need no null check; each miss returns a distinct new
        // object.
        if (m_map.containsKey(value)) {
            return(Country) m_map.get(value);
        } else {
            return new Country();
        }
    }

    /**
     * gets a instance of a Countries object
     *
     * @return Instance of a Countries object
     */
    public synchronized static Countries getInstance() {
        // Synchronized, so two threads calling at once cannot both see null and build two
        // registries; the first call runs the constructor, later calls return the same object.
        if (instance == null) {
            instance = new Countries();
        }
        return instance;
    }

    /**
     * The single shared registry; null until the first getInstance call and not reset by this
     * class afterwards.
     */
    private static Countries instance = null;

    /**
     * Private, so getInstance is the only way to obtain a Countries.
     */
    private Countries() {
        // The order of these calls is the order every listing returns, so a new country must be
        // added where it should appear.
        add( Country.AALAND_ISLANDS );
        add( Country.AFGHANISTAN );
        add( Country.ALBANIA );
        add( Country.ALGERIA );
        add( Country.AMERICAN_SAMOA );
        add( Country.ANDORRA );
        add( Country.ANGOLA );
        add( Country.ANGUILLA );
        add( Country.ANTARCTICA );
        add( Country.ANTIGUA_AND_BARBUDA );
        add( Country.ARGENTINA );
        add( Country.ARMENIA );
        add( Country.ARUBA );
        add( Country.AUSTRALIA );
        add( Country.AUSTRIA );
        add( Country.AZERBAIJAN );
        add( Country.BAHAMAS );
        add( Country.BAHRAIN );
        add( Country.BANGLADESH );
        add( Country.BARBADOS );
        add( Country.BELARUS );
        add( Country.BELGIUM );
        add( Country.BELIZE );
        add( Country.BENIN );
        add( Country.BERMUDA );
        add( Country.BHUTAN );
        add( Country.BOLIVIA );
        add( Country.BOSNIA_AND_HERZEGOWINA );
        add( Country.BOTSWANA );
        add( Country.BOUVET_ISLAND );
        add( Country.BRAZIL );
        add( Country.BRITISH_INDIAN_OCEAN_TERRITORY );
        add( Country.BRUNEI_DARUSSALAM );
        add( Country.BULGARIA );
        add( Country.BURKINA_FASO );
        add( Country.BURUNDI );
        add( Country.CAMBODIA );
        add( Country.CAMEROON );
        add( Country.CANADA );
        add( Country.CAPE_VERDE );
        add( Country.CAYMAN_ISLANDS );
        add( Country.CENTRAL_AFRICAN_REPUBLIC );
        add( Country.CHAD );
        add( Country.CHILE );
        add( Country.CHINA );
        add( Country.CHRISTMAS_ISLAND );
        add( Country.COCOS_KEELING_ISLANDS );
        add( Country.COLOMBIA );
        add( Country.COMOROS );
        add( Country.CONGO_DEMOCRATIC_REPUBLIC_OF );
        add( Country.CONGO_REPUBLIC_OF );
        add( Country.COOK_ISLANDS );
        add( Country.COSTA_RICA );
        add( Country.COTE_DIVOIRE );
        add( Country.CROATIA );
        add( Country.CUBA );
        add( Country.CYPRUS );
        add( Country.CZECH_REPUBLIC );
        add( Country.DENMARK );
        add( Country.DJIBOUTI );
        add( Country.DOMINICA );
        add( Country.DOMINICAN_REPUBLIC );
        add( Country.ECUADOR );
        add( Country.EGYPT );
        add( Country.EL_SALVADOR );
        add( Country.EQUATORIAL_GUINEA );
        add( Country.ERITREA );
        add( Country.ESTONIA );
        add( Country.ETHIOPIA );
        add( Country.FALKLAND_ISLANDS );
        add( Country.FAROE_ISLANDS );
        add( Country.FIJI );
        add( Country.FINLAND );
        add( Country.FRANCE );
        add( Country.FRENCH_GUIANA );
        add( Country.FRENCH_POLYNESIA );
        add( Country.FRENCH_SOUTHERN_TERRITORIES );
        add( Country.GABON );
        add( Country.GAMBIA );
        add( Country.GEORGIA );
        add( Country.GERMANY );
        add( Country.GHANA );
        add( Country.GIBRALTAR );
        add( Country.GREECE );
        add( Country.GREENLAND );
        add( Country.GRENADA );
        add( Country.GUADELOUPE );
        add( Country.GUAM );
        add( Country.GUATEMALA );
        add( Country.GUINEA );
        add( Country.GUINEA_BISSAU );
        add( Country.GUYANA );
        add( Country.HAITI );
        add( Country.HEARD_AND_MC_DONALD_ISLANDS );
        add( Country.HONDURAS );
        add( Country.HONG_KONG );
        add( Country.HUNGARY );
        add( Country.INDIA );
        add( Country.INDONESIA );
        add( Country.IRAN );
        add( Country.IRAQ );
        add( Country.IRELAND );
        add( Country.ISRAEL );
        add( Country.ITALY );
        add( Country.JAMAICA );
        add( Country.JAPAN );
        add( Country.JORDAN );
        add( Country.KAZAKHSTAN );
        add( Country.KENYA );
        add( Country.KIRIBATI );
        add( Country.KOREA_DEMOCRATIC_PEOPLES_REPUBLIC_OF );
        add( Country.KOREA_REPUBLIC_OF );
        add( Country.KUWAIT );
        add( Country.KYRGYZSTAN );
        add( Country.LAO_PEOPLES_DEMOCRATIC_REPUBLIC );
        add( Country.LATVIA );
        add( Country.LEBANON );
        add( Country.LESOTHO );
        add( Country.LIBERIA );
        add( Country.LIBYAN_ARAB_JAMAHIRIYA );
        add( Country.LIECHTENSTEIN );
        add( Country.LITHUANIA );
        add( Country.LUXEMBOURG );
        add( Country.MACAU );
        add( Country.MACEDONIA_THE_FORMER_YUGOSLAV_REPUBLIC_OF );
        add( Country.MADAGASCAR );
        add( Country.MALAWI );
        add( Country.MALAYSIA );
        add( Country.MALDIVES );
        add( Country.MALI );
        add( Country.MALTA );
        add( Country.MARSHALL_ISLANDS );
        add( Country.MARTINIQUE );
        add( Country.MAURITANIA );
        add( Country.MAURITIUS );
        add( Country.MAYOTTE );
        add( Country.MEXICO );
        add( Country.MICRONESIA_FEDERATED_STATES_OF );
        add( Country.MOLDOVA_REPUBLIC_OF );
        add( Country.MONACO );
        add( Country.MONGOLIA );
        add( Country.MONTSERRAT );
        add( Country.MOROCCO );
        add( Country.MOZAMBIQUE );
        add( Country.MYANMAR );
        add( Country.NAMIBIA );
        add( Country.NAURU );
        add( Country.NEPAL );
        add( Country.NETHERLANDS );
        add( Country.NETHERLANDS_ANTILLES );
        add( Country.NEW_CALEDONIA );
        add( Country.NEW_ZEALAND );
        add( Country.NICARAGUA );
        add( Country.NIGER );
        add( Country.NIGERIA );
        add( Country.NIUE );
        add( Country.NORFOLK_ISLAND );
        add( Country.NORTHERN_MARIANA_ISLANDS );
        add( Country.NORWAY );
        add( Country.OMAN );
        add( Country.PAKISTAN );
        add( Country.PALAU );
        add( Country.PALESTINIAN_TERRITORY_OCCUPIED );
        add( Country.PANAMA );
        add( Country.PAPUA_NEW_GUINEA );
        add( Country.PARAGUAY );
        add( Country.PERU );
        add( Country.PHILIPPINES );
        add( Country.PITCAIRN );
        add( Country.POLAND );
        add( Country.PORTUGAL );
        add( Country.PUERTO_RICO );
        add( Country.QATAR );
        add( Country.REUNION );
        add( Country.ROMANIA );
        add( Country.RUSSIAN_FEDERATION );
        add( Country.RWANDA );
        add( Country.SAINT_HELENA );
        add( Country.SAINT_KITTS_AND_NEVIS );
        add( Country.SAINT_LUCIA );
        add( Country.SAINT_PIERRE_AND_MIQUELON );
        add( Country.SAINT_VINCENT_AND_THE_GRENADINES );
        add( Country.SAMOA );
        add( Country.SAN_MARINO );
        add( Country.SAO_TOME_AND_PRINCIPE );
        add( Country.SAUDI_ARABIA );
        add( Country.SENEGAL );
        add( Country.SERBIA_AND_MONTENEGRO );
        add( Country.SEYCHELLES );
        add( Country.SIERRA_LEONE );
        add( Country.SINGAPORE );
        add( Country.SLOVAKIA );
        add( Country.SLOVENIA );
        add( Country.SOLOMON_ISLANDS );
        add( Country.SOMALIA );
        add( Country.SOUTH_AFRICA );
        add( Country.SOUTH_GEORGIA_AND_THE_SOUTH_SANDWICH_ISLANDS );
        add( Country.SPAIN );
        add( Country.SRI_LANKA );
        add( Country.SUDAN );
        add( Country.SURINAME );
        add( Country.SVALBARD_AND_JAN_MAYEN_ISLANDS );
        add( Country.SWAZILAND );
        add( Country.SWEDEN );
        add( Country.SWITZERLAND );
        add( Country.SYRIAN_ARAB_REPUBLIC );
        add( Country.TAIWAN );
        add( Country.TAJIKISTAN );
        add( Country.TANZANIA_UNITED_REPUBLIC_OF );
        add( Country.THAILAND );
        add( Country.TIMOR_LESTE );
        add( Country.TOGO );
        add( Country.TOKELAU );
        add( Country.TONGA );
        add( Country.TRINIDAD_AND_TOBAGO );
        add( Country.TUNISIA );
        add( Country.TURKEY );
        add( Country.TURKMENISTAN );
        add( Country.TURKS_AND_CAICOS_ISLANDS );
        add( Country.TUVALU );
        add( Country.UGANDA );
        add( Country.UKRAINE );
        add( Country.UNITED_ARAB_EMIRATES );
        add( Country.UNITED_KINGDOM );
        // Added here in its regular place as well as prepended by getOptionsCollection; removing
        // this line would drop it from getCollection, getValues and getCountry, but not from the
        // head of the options list.
        add( Country.UNITED_STATES );
        add( Country.UNITED_STATES_MINOR_OUTLYING_ISLANDS );
        add( Country.URUGUAY );
        add( Country.UZBEKISTAN );
        add( Country.VANUATU );
        add( Country.VATICAN_CITY_STATE_HOLY_SEE );
        add( Country.VENEZUELA );
        add( Country.VIET_NAM );
        add( Country.VIRGIN_ISLANDS_BRITISH );
        add( Country.VIRGIN_ISLANDS_US );
        add( Country.WALLIS_AND_FUTUNA_ISLANDS );
        add( Country.WESTERN_SAHARA );
        add( Country.YEMEN );
        add( Country.ZAMBIA );
        add( Country.ZIMBABWE );
    }

}
