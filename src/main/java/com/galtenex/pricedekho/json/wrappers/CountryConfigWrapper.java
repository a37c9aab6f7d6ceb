/*
 * Holds one country version string and a change set whose insert and update lists carry
 * CountryConfig objects; every member is a plain field with pass-through accessors.
 */
package com.galtenex.pricedekho.json.wrappers;

import com.galtenex.pricedekho.json.objects.CountryConfig;

import java.util.List;

public class CountryConfigWrapper {

	private String countryVersion;
	private CountryChanges countryChanges;
	
	public String getCountryVersion() {
		return countryVersion;
	}
	public void setCountryVersion(String countryVersion) {
		this.countryVersion = countryVersion;
	}
	public CountryChanges getCountryChanges() {
		return countryChanges;
	}
	public void setCountryChanges(CountryChanges countryChanges) {
		this.countryChanges = countryChanges;
	}
	
	
	public static class CountryChanges{
		/**
		 * Unlike update and insert, delete entries are bare strings rather than CountryConfig
		 * objects, so a deletion carries no full record.
		 */
		private List<String> delete;
		private List<CountryConfig> update;
		private List<CountryConfig> insert;
		public List<String> getDelete() {
			return delete;
		}
		public void setDelete(List<String> delete) {
			this.delete = delete;
		}
		public List<CountryConfig> getInsert() {
			return insert;
		}
		public void setInsert(List<CountryConfig> insert) {
			this.insert = insert;
		}
		public List<CountryConfig> getUpdate() {
			return update;
		}
		public void setUpdate(List<CountryConfig> update) {
			this.update = update;
		}

	}
}
