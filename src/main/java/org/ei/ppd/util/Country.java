/*
 * Holds a fixed table of country records, each pairing a display label with a two-letter code, a
 * three-letter code and a three-digit numeric code in the ISO 3166-1 style, and exposes each
 * record as a public static final constant. Callers reach a record through its constant name and
 * read its parts with the getters, where getValue and getISONumeric return the same numeric
 * string. Every constant is built by the four-argument constructor while the class is initialized,
 * and no method in the class changes a field afterwards, so a constant reads the same for the
 * whole run. The class offers no lookup by label or code and no collection of its constants, so
 * code that needs to find a record from a code must hold its own references to these fields.
 */
package org.ei.ppd.util;

/**
 * Equality is Object identity, because equals and hashCode are not overridden: a new Country built
 * with the same four strings as CANADA is not equal to CANADA, so comparisons against the
 * constants only match the constant objects themselves, and a hash-based set would keep both as
 * separate entries.
 */
public class Country {

	/**
	 * Display text returned by getLabel, such as "ANGOLA". The null initializers on these four
	 * fields are overwritten by the constructors before any getter can run, so a getter returns
	 * null only when a caller passes null to the four-argument constructor.
	 */
	private String m_label = null;
	/**
	 * Numeric code, kept as a String so leading zeros survive: AFGHANISTAN stores "004", which
	 * parsed as an int would become 4 and print as "4". This is the fourth constructor argument
	 * even though it is declared second here.
	 */
	private String m_value = null;
	/**
	 * Two-letter code, the second constructor argument, for example "AF" for AFGHANISTAN.
	 */
	private String m_alpha2 = null;
	/**
	 * Three-letter code, the third constructor argument, for example "AFG" for AFGHANISTAN.
	 */
	private String m_alpha3 = null;
	
	/**
	 * Returns the label exactly as stored, with its original case and punctuation; several labels
	 * carry commas and parentheses, so callers that compare or split labels must use the exact
	 * text.
	 */
	public String getLabel() {
		return m_label;
	}
	/**
	 * Despite its generic name this returns the numeric code, not the label: for ALBANIA it gives
	 * "008" while getLabel gives "ALBANIA".
	 */
	public String getValue() {
		return m_value;
	}
	/**
	 * Returns the two-letter code as passed in; the constructor does no upper-casing or length
	 * check, so a caller-built Country can hold any string here.
	 */
	public String getISOAlpha2() {
		return m_alpha2;
	}
	/**
	 * Returns the three-letter code as passed in, with the same lack of checks as the two-letter
	 * code.
	 */
	public String getISOAlpha3() {
		return m_alpha3;
	}
	/**
	 * Delegates to getValue instead of reading the field, so both names always give the same
	 * string; a subclass that overrides getValue also changes what this method returns.
	 */
	public String getISONumeric() {
		return getValue();
	}
	
	/**
	 * Chains to the four-argument constructor with empty strings, so a default Country returns ""
	 * from every getter rather than null; being a new object, it is not identical to any constant.
	 */
	public Country() {
		this("", "", "", "");
	}
	/**
	 * Parameter order is label, two-letter, three-letter, numeric, which differs from the field
	 * declaration order. All four are Strings, so swapping arguments still compiles and silently
	 * stores wrong codes: new Country("ANGOLA", "AO", "AGO", "024") gives getISOAlpha2() "AO",
	 * getISOAlpha3() "AGO" and getISONumeric() "024". No value is validated, trimmed or
	 * normalized.
	 */
	public Country(String theLabel, String theAlpha2, String theAlpha3, String theValue) {
		m_label = theLabel;
		m_value = theValue;
		m_alpha2 = theAlpha2;
		m_alpha3 = theAlpha3;
	}
	
	/**
	 * Constants are created in declaration order when the class is first initialized, each through
	 * a separate call to the four-argument constructor with literal strings, so no code is ever
	 * computed from a label. The list is ordered by label rather than by code, which puts AALAND
	 * ISLANDS first with numeric "248".
	 */
	public static final Country AALAND_ISLANDS = new Country("AALAND ISLANDS", "AX", "ALA", "248");
	public static final Country AFGHANISTAN = new Country("AFGHANISTAN", "AF", "AFG", "004");
	public static final Country ALBANIA = new Country("ALBANIA", "AL", "ALB", "008");
	public static final Country ALGERIA = new Country("ALGERIA", "DZ", "DZA", "012");
	public static final Country AMERICAN_SAMOA = new Country("AMERICAN SAMOA", "AS", "ASM", "016");
	public static final Country ANDORRA = new Country("ANDORRA", "AD", "AND", "020");
	public static final Country ANGOLA = new Country("ANGOLA", "AO", "AGO", "024");
	/**
	 * ANGUILLA's "660" sits between ANGOLA's "024" and ANTARCTICA's "010", which shows that
	 * numeric codes do not ascend along the list; nothing in the class relies on any ordering of
	 * the constants.
	 */
	public static final Country ANGUILLA = new Country("ANGUILLA", "AI", "AIA", "660");
	public static final Country ANTARCTICA = new Country("ANTARCTICA", "AQ", "ATA", "010");
	public static final Country ANTIGUA_AND_BARBUDA = new Country("ANTIGUA AND BARBUDA", "AG", "ATG", "028");
	public static final Country ARGENTINA = new Country("ARGENTINA", "AR", "ARG", "032");
	public static final Country ARMENIA = new Country("ARMENIA", "AM", "ARM", "051");
	public static final Country ARUBA = new Country("ARUBA", "AW", "ABW", "533");
	public static final Country AUSTRALIA = new Country("AUSTRALIA", "AU", "AUS", "036");
	public static final Country AUSTRIA = new Country("AUSTRIA", "AT", "AUT", "040");
	public static final Country AZERBAIJAN = new Country("AZERBAIJAN", "AZ", "AZE", "031");
	public static final Country BAHAMAS = new Country("BAHAMAS", "BS", "BHS", "044");
	public static final Country BAHRAIN = new Country("BAHRAIN", "BH", "BHR", "048");
	public static final Country BANGLADESH = new Country("BANGLADESH", "BD", "BGD", "050");
	public static final Country BARBADOS = new Country("BARBADOS", "BB", "BRB", "052");
	public static final Country BELARUS = new Country("BELARUS", "BY", "BLR", "112");
	public static final Country BELGIUM = new Country("BELGIUM", "BE", "BEL", "056");
	public static final Country BELIZE = new Country("BELIZE", "BZ", "BLZ", "084");
	public static final Country BENIN = new Country("BENIN", "BJ", "BEN", "204");
	public static final Country BERMUDA = new Country("BERMUDA", "BM", "BMU", "060");
	public static final Country BHUTAN = new Country("BHUTAN", "BT", "BTN", "064");
	public static final Country BOLIVIA = new Country("BOLIVIA", "BO", "BOL", "068");
	public static final Country BOSNIA_AND_HERZEGOWINA = new Country("BOSNIA AND HERZEGOWINA", "BA", "BIH", "070");
	public static final Country BOTSWANA = new Country("BOTSWANA", "BW", "BWA", "072");
	public static final Country BOUVET_ISLAND = new Country("BOUVET ISLAND", "BV", "BVT", "074");
	/**
	 * BRAZIL shows the full mapping a caller gets back: getLabel "BRAZIL", getISOAlpha2 "BR",
	 * getISOAlpha3 "BRA", getValue and getISONumeric both "076".
	 */
	public static final Country BRAZIL = new Country("BRAZIL", "BR", "BRA", "076");
	public static final Country BRITISH_INDIAN_OCEAN_TERRITORY = new Country("BRITISH INDIAN OCEAN TERRITORY", "IO", "IOT", "086");
	public static final Country BRUNEI_DARUSSALAM = new Country("BRUNEI DARUSSALAM", "BN", "BRN", "096");
	public static final Country BULGARIA = new Country("BULGARIA", "BG", "BGR", "100");
	public static final Country BURKINA_FASO = new Country("BURKINA FASO", "BF", "BFA", "854");
	public static final Country BURUNDI = new Country("BURUNDI", "BI", "BDI", "108");
	public static final Country CAMBODIA = new Country("CAMBODIA", "KH", "KHM", "116");
	public static final Country CAMEROON = new Country("CAMEROON", "CM", "CMR", "120");
	public static final Country CANADA = new Country("CANADA", "CA", "CAN", "124");
	public static final Country CAPE_VERDE = new Country("CAPE VERDE", "CV", "CPV", "132");
	public static final Country CAYMAN_ISLANDS = new Country("CAYMAN ISLANDS", "KY", "CYM", "136");
	public static final Country CENTRAL_AFRICAN_REPUBLIC = new Country("CENTRAL AFRICAN REPUBLIC", "CF", "CAF", "140");
	public static final Country CHAD = new Country("CHAD", "TD", "TCD", "148");
	public static final Country CHILE = new Country("CHILE", "CL", "CHL", "152");
	public static final Country CHINA = new Country("CHINA", "CN", "CHN", "156");
	public static final Country CHRISTMAS_ISLAND = new Country("CHRISTMAS ISLAND", "CX", "CXR", "162");
	/**
	 * The label keeps its parentheses, "COCOS (KEELING) ISLANDS", while the field name drops them;
	 * the field name is only a Java identifier and is never used to build or match the label at
	 * runtime.
	 */
	public static final Country COCOS_KEELING_ISLANDS = new Country("COCOS (KEELING) ISLANDS", "CC", "CCK", "166");
	public static final Country COLOMBIA = new Country("COLOMBIA", "CO", "COL", "170");
	public static final Country COMOROS = new Country("COMOROS", "KM", "COM", "174");
	/**
	 * This label mixes upper and lower case and contains a comma and parentheses, so label text is
	 * not uniformly upper case across the table. Its numeric "180" is declared before
	 * CONGO_REPUBLIC_OF's "178", another point where list order and code order part ways.
	 */
	public static final Country CONGO_DEMOCRATIC_REPUBLIC_OF = new Country("CONGO, Democratic Republic of (was Zaire)",   "CD", "COD", "180");
	public static final Country CONGO_REPUBLIC_OF = new Country("CONGO, Republic of", "CG", "COG", "178");
	public static final Country COOK_ISLANDS = new Country("COOK ISLANDS", "CK", "COK", "184");
	public static final Country COSTA_RICA = new Country("COSTA RICA", "CR", "CRI", "188");
	public static final Country COTE_DIVOIRE = new Country("COTE D'IVOIRE", "CI", "CIV", "384");
	/**
	 * getLabel returns the whole text including "(local name: Hrvatska)", so matching a plain
	 * user-entered name against labels by equality would miss this entry.
	 */
	public static final Country CROATIA = new Country("CROATIA (local name: Hrvatska)", "HR", "HRV", "191");
	public static final Country CUBA = new Country("CUBA", "CU", "CUB", "192");
	public static final Country CYPRUS = new Country("CYPRUS", "CY", "CYP", "196");
	public static final Country CZECH_REPUBLIC = new Country("CZECH REPUBLIC", "CZ", "CZE", "203");
	public static final Country DENMARK = new Country("DENMARK", "DK", "DNK", "208");
	public static final Country DJIBOUTI = new Country("DJIBOUTI", "DJ", "DJI", "262");
	public static final Country DOMINICA = new Country("DOMINICA", "DM", "DMA", "212");
	public static final Country DOMINICAN_REPUBLIC = new Country("DOMINICAN REPUBLIC", "DO", "DOM", "214");
	public static final Country ECUADOR = new Country("ECUADOR", "EC", "ECU", "218");
	public static final Country EGYPT = new Country("EGYPT", "EG", "EGY", "818");
	public static final Country EL_SALVADOR = new Country("EL SALVADOR", "SV", "SLV", "222");
	public static final Country EQUATORIAL_GUINEA = new Country("EQUATORIAL GUINEA", "GQ", "GNQ", "226");
	public static final Country ERITREA = new Country("ERITREA", "ER", "ERI", "232");
	public static final Country ESTONIA = new Country("ESTONIA", "EE", "EST", "233");
	public static final Country ETHIOPIA = new Country("ETHIOPIA", "ET", "ETH", "231");
	public static final Country FALKLAND_ISLANDS = new Country("FALKLAND ISLANDS (MALVINAS)", "FK", "FLK", "238");
	public static final Country FAROE_ISLANDS = new Country("FAROE ISLANDS", "FO", "FRO", "234");
	public static final Country FIJI = new Country("FIJI", "FJ", "FJI", "242");
	public static final Country FINLAND = new Country("FINLAND", "FI", "FIN", "246");
	public static final Country FRANCE = new Country("FRANCE", "FR", "FRA", "250");
	public static final Country FRENCH_GUIANA = new Country("FRENCH GUIANA", "GF", "GUF", "254");
	public static final Country FRENCH_POLYNESIA = new Country("FRENCH POLYNESIA", "PF", "PYF", "258");
	public static final Country FRENCH_SOUTHERN_TERRITORIES = new Country("FRENCH SOUTHERN TERRITORIES", "TF", "ATF", "260");
	public static final Country GABON = new Country("GABON", "GA", "GAB", "266");
	public static final Country GAMBIA = new Country("GAMBIA", "GM", "GMB", "270");
	public static final Country GEORGIA = new Country("GEORGIA", "GE", "GEO", "268");
	/**
	 * The two-letter "DE" and three-letter "DEU" do not start with the label's first letters, so
	 * codes cannot be derived from names and each one has to be read from this table.
	 */
	public static final Country GERMANY = new Country("GERMANY", "DE", "DEU", "276");
	public static final Country GHANA = new Country("GHANA", "GH", "GHA", "288");
	public static final Country GIBRALTAR = new Country("GIBRALTAR", "GI", "GIB", "292");
	public static final Country GREECE = new Country("GREECE", "GR", "GRC", "300");
	public static final Country GREENLAND = new Country("GREENLAND", "GL", "GRL", "304");
	public static final Country GRENADA = new Country("GRENADA", "GD", "GRD", "308");
	public static final Country GUADELOUPE = new Country("GUADELOUPE", "GP", "GLP", "312");
	public static final Country GUAM = new Country("GUAM", "GU", "GUM", "316");
	public static final Country GUATEMALA = new Country("GUATEMALA", "GT", "GTM", "320");
	public static final Country GUINEA = new Country("GUINEA", "GN", "GIN", "324");
	public static final Country GUINEA_BISSAU = new Country("GUINEA-BISSAU", "GW", "GNB", "624");
	public static final Country GUYANA = new Country("GUYANA", "GY", "GUY", "328");
	public static final Country HAITI = new Country("HAITI", "HT", "HTI", "332");
	public static final Country HEARD_AND_MC_DONALD_ISLANDS = new Country("HEARD AND MC DONALD ISLANDS", "HM", "HMD", "334");
	public static final Country HONDURAS = new Country("HONDURAS", "HN", "HND", "340");
	public static final Country HONG_KONG = new Country("HONG KONG", "HK", "HKG", "344");
	public static final Country HUNGARY = new Country("HUNGARY", "HU", "HUN", "348");
	public static final Country INDIA = new Country("INDIA", "IN", "IND", "356");
	public static final Country INDONESIA = new Country("INDONESIA", "ID", "IDN", "360");
	public static final Country IRAN = new Country("IRAN (ISLAMIC REPUBLIC OF)", "IR", "IRN", "364");
	public static final Country IRAQ = new Country("IRAQ", "IQ", "IRQ", "368");
	public static final Country IRELAND = new Country("IRELAND", "IE", "IRL", "372");
	public static final Country ISRAEL = new Country("ISRAEL", "IL", "ISR", "376");
	public static final Country ITALY = new Country("ITALY", "IT", "ITA", "380");
	public static final Country JAMAICA = new Country("JAMAICA", "JM", "JAM", "388");
	public static final Country JAPAN = new Country("JAPAN", "JP", "JPN", "392");
	public static final Country JORDAN = new Country("JORDAN", "JO", "JOR", "400");
	public static final Country KAZAKHSTAN = new Country("KAZAKHSTAN", "KZ", "KAZ", "398");
	public static final Country KENYA = new Country("KENYA", "KE", "KEN", "404");
	public static final Country KIRIBATI = new Country("KIRIBATI", "KI", "KIR", "296");
	/**
	 * The label contains an apostrophe and a comma, and the three-letter code "PRK" shares no
	 * leading letter with "KOREA", unlike KOREA_REPUBLIC_OF's "KOR" just below; the two entries
	 * differ in every code.
	 */
	public static final Country KOREA_DEMOCRATIC_PEOPLES_REPUBLIC_OF = new Country("KOREA, DEMOCRATIC PEOPLE'S REPUBLIC OF", "KP", "PRK", "408");
	public static final Country KOREA_REPUBLIC_OF = new Country("KOREA, REPUBLIC OF", "KR", "KOR", "410");
	public static final Country KUWAIT = new Country("KUWAIT", "KW", "KWT", "414");
	public static final Country KYRGYZSTAN = new Country("KYRGYZSTAN", "KG", "KGZ", "417");
	public static final Country LAO_PEOPLES_DEMOCRATIC_REPUBLIC = new Country("LAO PEOPLE'S DEMOCRATIC REPUBLIC", "LA", "LAO", "418");
	public static final Country LATVIA = new Country("LATVIA", "LV", "LVA", "428");
	public static final Country LEBANON = new Country("LEBANON", "LB", "LBN", "422");
	public static final Country LESOTHO = new Country("LESOTHO", "LS", "LSO", "426");
	public static final Country LIBERIA = new Country("LIBERIA", "LR", "LBR", "430");
	public static final Country LIBYAN_ARAB_JAMAHIRIYA = new Country("LIBYAN ARAB JAMAHIRIYA", "LY", "LBY", "434");
	public static final Country LIECHTENSTEIN = new Country("LIECHTENSTEIN", "LI", "LIE", "438");
	public static final Country LITHUANIA = new Country("LITHUANIA", "LT", "LTU", "440");
	public static final Country LUXEMBOURG = new Country("LUXEMBOURG", "LU", "LUX", "442");
	public static final Country MACAU = new Country("MACAU", "MO", "MAC", "446");
	public static final Country MACEDONIA_THE_FORMER_YUGOSLAV_REPUBLIC_OF = new Country("MACEDONIA, THE FORMER YUGOSLAV REPUBLIC OF", "MK", "MKD", "807");
	public static final Country MADAGASCAR = new Country("MADAGASCAR", "MG", "MDG", "450");
	public static final Country MALAWI = new Country("MALAWI", "MW", "MWI", "454");
	public static final Country MALAYSIA = new Country("MALAYSIA", "MY", "MYS", "458");
	public static final Country MALDIVES = new Country("MALDIVES", "MV", "MDV", "462");
	public static final Country MALI = new Country("MALI", "ML", "MLI", "466");
	public static final Country MALTA = new Country("MALTA", "MT", "MLT", "470");
	public static final Country MARSHALL_ISLANDS = new Country("MARSHALL ISLANDS", "MH", "MHL", "584");
	public static final Country MARTINIQUE = new Country("MARTINIQUE", "MQ", "MTQ", "474");
	public static final Country MAURITANIA = new Country("MAURITANIA", "MR", "MRT", "478");
	public static final Country MAURITIUS = new Country("MAURITIUS", "MU", "MUS", "480");
	/**
	 * MAYOTTE's numeric "175" sits among neighbours in the 400s, again showing the list follows
	 * labels, not codes.
	 */
	public static final Country MAYOTTE = new Country("MAYOTTE", "YT", "MYT", "175");
	public static final Country MEXICO = new Country("MEXICO", "MX", "MEX", "484");
	public static final Country MICRONESIA_FEDERATED_STATES_OF = new Country("MICRONESIA, FEDERATED STATES OF", "FM", "FSM", "583");
	public static final Country MOLDOVA_REPUBLIC_OF = new Country("MOLDOVA, REPUBLIC OF", "MD", "MDA", "498");
	public static final Country MONACO = new Country("MONACO", "MC", "MCO", "492");
	public static final Country MONGOLIA = new Country("MONGOLIA", "MN", "MNG", "496");
	public static final Country MONTSERRAT = new Country("MONTSERRAT", "MS", "MSR", "500");
	public static final Country MOROCCO = new Country("MOROCCO", "MA", "MAR", "504");
	public static final Country MOZAMBIQUE = new Country("MOZAMBIQUE", "MZ", "MOZ", "508");
	public static final Country MYANMAR = new Country("MYANMAR", "MM", "MMR", "104");
	public static final Country NAMIBIA = new Country("NAMIBIA", "NA", "NAM", "516");
	public static final Country NAURU = new Country("NAURU", "NR", "NRU", "520");
	public static final Country NEPAL = new Country("NEPAL", "NP", "NPL", "524");
	public static final Country NETHERLANDS = new Country("NETHERLANDS", "NL", "NLD", "528");
	public static final Country NETHERLANDS_ANTILLES = new Country("NETHERLANDS ANTILLES", "AN", "ANT", "530");
	public static final Country NEW_CALEDONIA = new Country("NEW CALEDONIA", "NC", "NCL", "540");
	public static final Country NEW_ZEALAND = new Country("NEW ZEALAND", "NZ", "NZL", "554");
	public static final Country NICARAGUA = new Country("NICARAGUA", "NI", "NIC", "558");
	public static final Country NIGER = new Country("NIGER", "NE", "NER", "562");
	public static final Country NIGERIA = new Country("NIGERIA", "NG", "NGA", "566");
	public static final Country NIUE = new Country("NIUE", "NU", "NIU", "570");
	public static final Country NORFOLK_ISLAND = new Country("NORFOLK ISLAND", "NF", "NFK", "574");
	public static final Country NORTHERN_MARIANA_ISLANDS = new Country("NORTHERN MARIANA ISLANDS", "MP", "MNP", "580");
	public static final Country NORWAY = new Country("NORWAY", "NO", "NOR", "578");
	public static final Country OMAN = new Country("OMAN", "OM", "OMN", "512");
	public static final Country PAKISTAN = new Country("PAKISTAN", "PK", "PAK", "586");
	public static final Country PALAU = new Country("PALAU", "PW", "PLW", "585");
	/**
	 * Another mixed-case label with a comma, "PALESTINIAN TERRITORY, Occupied"; any code that
	 * upper-cases labels before comparing will see it differ from the stored text.
	 */
	public static final Country PALESTINIAN_TERRITORY_OCCUPIED = new Country("PALESTINIAN TERRITORY, Occupied", "PS", "PSE", "275");
	public static final Country PANAMA = new Country("PANAMA", "PA", "PAN", "591");
	public static final Country PAPUA_NEW_GUINEA = new Country("PAPUA NEW GUINEA", "PG", "PNG", "598");
	public static final Country PARAGUAY = new Country("PARAGUAY", "PY", "PRY", "600");
	public static final Country PERU = new Country("PERU", "PE", "PER", "604");
	public static final Country PHILIPPINES = new Country("PHILIPPINES", "PH", "PHL", "608");
	public static final Country PITCAIRN = new Country("PITCAIRN", "PN", "PCN", "612");
	public static final Country POLAND = new Country("POLAND", "PL", "POL", "616");
	public static final Country PORTUGAL = new Country("PORTUGAL", "PT", "PRT", "620");
	public static final Country PUERTO_RICO = new Country("PUERTO RICO", "PR", "PRI", "630");
	public static final Country QATAR = new Country("QATAR", "QA", "QAT", "634");
	public static final Country REUNION = new Country("REUNION", "RE", "REU", "638");
	public static final Country ROMANIA = new Country("ROMANIA", "RO", "ROU", "642");
	public static final Country RUSSIAN_FEDERATION = new Country("RUSSIAN FEDERATION", "RU", "RUS", "643");
	public static final Country RWANDA = new Country("RWANDA", "RW", "RWA", "646");
	public static final Country SAINT_HELENA = new Country("SAINT HELENA", "SH", "SHN", "654");
	public static final Country SAINT_KITTS_AND_NEVIS = new Country("SAINT KITTS AND NEVIS", "KN", "KNA", "659");
	public static final Country SAINT_LUCIA = new Country("SAINT LUCIA", "LC", "LCA", "662");
	public static final Country SAINT_PIERRE_AND_MIQUELON = new Country("SAINT PIERRE AND MIQUELON", "PM", "SPM", "666");
	public static final Country SAINT_VINCENT_AND_THE_GRENADINES = new Country("SAINT VINCENT AND THE GRENADINES", "VC", "VCT", "670");
	public static final Country SAMOA = new Country("SAMOA", "WS", "WSM", "882");
	public static final Country SAN_MARINO = new Country("SAN MARINO", "SM", "SMR", "674");
	public static final Country SAO_TOME_AND_PRINCIPE = new Country("SAO TOME AND PRINCIPE", "ST", "STP", "678");
	public static final Country SAUDI_ARABIA = new Country("SAUDI ARABIA", "SA", "SAU", "682");
	public static final Country SENEGAL = new Country("SENEGAL", "SN", "SEN", "686");
	public static final Country SERBIA_AND_MONTENEGRO = new Country("SERBIA AND MONTENEGRO", "CS", "SCG", "891");
	public static final Country SEYCHELLES = new Country("SEYCHELLES", "SC", "SYC", "690");
	public static final Country SIERRA_LEONE = new Country("SIERRA LEONE", "SL", "SLE", "694");
	public static final Country SINGAPORE = new Country("SINGAPORE", "SG", "SGP", "702");
	public static final Country SLOVAKIA = new Country("SLOVAKIA", "SK", "SVK", "703");
	public static final Country SLOVENIA = new Country("SLOVENIA", "SI", "SVN", "705");
	/**
	 * SOLOMON_ISLANDS stores "090"; the leading zero is part of the value and would be lost if the
	 * string were parsed to a number and printed back.
	 */
	public static final Country SOLOMON_ISLANDS = new Country("SOLOMON ISLANDS", "SB", "SLB", "090");
	public static final Country SOMALIA = new Country("SOMALIA", "SO", "SOM", "706");
	public static final Country SOUTH_AFRICA = new Country("SOUTH AFRICA", "ZA", "ZAF", "710");
	public static final Country SOUTH_GEORGIA_AND_THE_SOUTH_SANDWICH_ISLANDS = new Country("SOUTH GEORGIA AND THE SOUTH SANDWICH ISLANDS", "GS", "SGS", "239");
	public static final Country SPAIN = new Country("SPAIN", "ES", "ESP", "724");
	public static final Country SRI_LANKA = new Country("SRI LANKA", "LK", "LKA", "144");
	public static final Country SUDAN = new Country("SUDAN", "SD", "SDN", "736");
	public static final Country SURINAME = new Country("SURINAME", "SR", "SUR", "740");
	public static final Country SVALBARD_AND_JAN_MAYEN_ISLANDS = new Country("SVALBARD AND JAN MAYEN ISLANDS", "SJ", "SJM", "744");
	public static final Country SWAZILAND = new Country("SWAZILAND", "SZ", "SWZ", "748");
	public static final Country SWEDEN = new Country("SWEDEN", "SE", "SWE", "752");
	public static final Country SWITZERLAND = new Country("SWITZERLAND", "CH", "CHE", "756");
	public static final Country SYRIAN_ARAB_REPUBLIC = new Country("SYRIAN ARAB REPUBLIC", "SY", "SYR", "760");
	public static final Country TAIWAN = new Country("TAIWAN", "TW", "TWN", "158");
	public static final Country TAJIKISTAN = new Country("TAJIKISTAN", "TJ", "TJK", "762");
	public static final Country TANZANIA_UNITED_REPUBLIC_OF = new Country("TANZANIA, UNITED REPUBLIC OF", "TZ", "TZA", "834");
	public static final Country THAILAND = new Country("THAILAND", "TH", "THA", "764");
	public static final Country TIMOR_LESTE = new Country("TIMOR-LESTE", "TL", "TLS", "626");
	public static final Country TOGO = new Country("TOGO", "TG", "TGO", "768");
	public static final Country TOKELAU = new Country("TOKELAU", "TK", "TKL", "772");
	public static final Country TONGA = new Country("TONGA", "TO", "TON", "776");
	public static final Country TRINIDAD_AND_TOBAGO = new Country("TRINIDAD AND TOBAGO", "TT", "TTO", "780");
	public static final Country TUNISIA = new Country("TUNISIA", "TN", "TUN", "788");
	public static final Country TURKEY = new Country("TURKEY", "TR", "TUR", "792");
	public static final Country TURKMENISTAN = new Country("TURKMENISTAN", "TM", "TKM", "795");
	public static final Country TURKS_AND_CAICOS_ISLANDS = new Country("TURKS AND CAICOS ISLANDS", "TC", "TCA", "796");
	public static final Country TUVALU = new Country("TUVALU", "TV", "TUV", "798");
	public static final Country UGANDA = new Country("UGANDA", "UG", "UGA", "800");
	public static final Country UKRAINE = new Country("UKRAINE", "UA", "UKR", "804");
	public static final Country UNITED_ARAB_EMIRATES = new Country("UNITED ARAB EMIRATES", "AE", "ARE", "784");
	/**
	 * The two-letter "GB" differs from the label's initials "UK", another case where a code has to
	 * come from this table rather than from the name.
	 */
	public static final Country UNITED_KINGDOM = new Country("UNITED KINGDOM", "GB", "GBR", "826");
	/**
	 * UNITED_STATES traces through the getters as getLabel "UNITED STATES", getISOAlpha2 "US",
	 * getISOAlpha3 "USA", getValue and getISONumeric "840".
	 */
	public static final Country UNITED_STATES = new Country("UNITED STATES", "US", "USA", "840");
	public static final Country UNITED_STATES_MINOR_OUTLYING_ISLANDS = new Country("UNITED STATES MINOR OUTLYING ISLANDS", "UM", "UMI", "581");
	public static final Country URUGUAY = new Country("URUGUAY", "UY", "URY", "858");
	public static final Country UZBEKISTAN = new Country("UZBEKISTAN", "UZ", "UZB", "860");
	public static final Country VANUATU = new Country("VANUATU", "VU", "VUT", "548");
	public static final Country VATICAN_CITY_STATE_HOLY_SEE = new Country("VATICAN CITY STATE (HOLY SEE)", "VA", "VAT", "336");
	public static final Country VENEZUELA = new Country("VENEZUELA", "VE", "VEN", "862");
	public static final Country VIET_NAM = new Country("VIET NAM", "VN", "VNM", "704");
	/**
	 * The label's "(BRITISH)" separates it from VIRGIN_ISLANDS_US, whose label ends "(U.S.)"; the
	 * numeric codes "092" and "850" also differ, so either field distinguishes the two.
	 */
	public static final Country VIRGIN_ISLANDS_BRITISH = new Country("VIRGIN ISLANDS (BRITISH)", "VG", "VGB", "092");
	public static final Country VIRGIN_ISLANDS_US = new Country("VIRGIN ISLANDS (U.S.)", "VI", "VIR", "850");
	public static final Country WALLIS_AND_FUTUNA_ISLANDS = new Country("WALLIS AND FUTUNA ISLANDS", "WF", "WLF", "876");
	public static final Country WESTERN_SAHARA = new Country("WESTERN SAHARA", "EH", "ESH", "732");
	public static final Country YEMEN = new Country("YEMEN", "YE", "YEM", "887");
	public static final Country ZAMBIA = new Country("ZAMBIA", "ZM", "ZMB", "894");
	/**
	 * Last constant in the table; because nothing iterates or indexes the constants, a new entry
	 * can be declared at any position, but it must follow the constructor's label, two-letter,
	 * three-letter, numeric argument order and keep numeric codes as three-character strings with
	 * their leading zeros.
	 */
	public static final Country ZIMBABWE = new Country("ZIMBABWE", "ZW", "ZWE", "716");

	
	
}
