/*
 * Plain holder for one country entry: a sort key, display name, number and grouping letter, all
 * set by the constructor and publicly writable afterwards.
 */
package com.brivitro.ztoexpresscabinet.oneaccount.login.model;

import androidx.annotation.Keep;

@Keep
public class CountryBean {

    public String countrySortKey;
    public String countryName;
    public String countryNumber;
    public String sortLetter;

    /**
     * The country parameter fills countryName.
     */
    public CountryBean(String countrySortKey, String country, String countryNumber, String sortLetter) {
        this.countrySortKey = countrySortKey;
        this.countryName = country;
        this.countryNumber = countryNumber;
        this.sortLetter = sortLetter;
    }
}
