/*
 * Holds a country-data response as Gson fills it from JSON. The top-level "countries" array
 * becomes a list of CountriesData, and each entry has a country code and a "languages" array of
 * LanguagesData. Each language carries its code, its name and a list of category strings. The
 * classes only hold values, so any key absent from the JSON leaves its field null.
 */
package com.jalnotia.newsindia.viewmodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetCountryDataModel {
    /**
     * Stays null until Gson or the setter fills it. The getter hands out this same list, so
     * changes made by a caller show up here.
     */
    @SerializedName("countries")
    private List<CountriesData> countriesDataList;

    public List<CountriesData> getCountriesDataList() {
        return countriesDataList;
    }

    public void setCountriesDataList(List<CountriesData> countriesDataList) {
        this.countriesDataList = countriesDataList;
    }

    /**
     * Declared without static, so each instance belongs to an enclosing GetCountryDataModel.
     */
    public class CountriesData {
        @SerializedName("countryCode")
        String countryCode;
        @SerializedName("languages")
        List<LanguagesData> languagesDataList;

        public List<LanguagesData> getLanguagesDataList() {
            return languagesDataList;
        }

        public void setLanguagesDataList(List<LanguagesData> languagesDataList) {
            this.languagesDataList = languagesDataList;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public class LanguagesData implements Serializable {
            @SerializedName("categories")
            List<String> categoriesList;
            @SerializedName("languageCode")
            String languageCode;
            @SerializedName("languageName")
            String languageName;

            public String getLanguageName() {
                return languageName;
            }

            public void setLanguageName(String languageName) {
                this.languageName = languageName;
            }

            public String getLanguageCode() {
                return languageCode;
            }

            public void setLanguageCode(String languageCode) {
                this.languageCode = languageCode;
            }

            public List<String> getCategoriesList() {
                return categoriesList;
            }

            public void setCategoriesList(List<String> categoriesList) {
                this.categoriesList = categoriesList;
            }
        }
    }
}
