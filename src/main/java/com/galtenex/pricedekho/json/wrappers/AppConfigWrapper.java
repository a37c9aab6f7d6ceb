/*
 * Holds app configuration as a plain bean: version strings (app, db, vc, lang, fc, theme, top
 * banner), two flags, a token, a detail-page pattern and three nested change sets. Each change set
 * carries separate delete, update and insert lists of its own element type. Every accessor only
 * reads or stores a field, so the class keeps no invariants and needs no call order; unset fields
 * stay null or false.
 */
package com.galtenex.pricedekho.json.wrappers;

import com.galtenex.pricedekho.json.objects.Entity;
import com.galtenex.pricedekho.json.objects.FilterTag;
import com.galtenex.pricedekho.json.objects.Language;
import com.galtenex.pricedekho.json.objects.VCategory;

import java.util.List;

public class AppConfigWrapper implements BaseWrapper{
	private String appVersion;
	private String dbVersion;
	private String vcVersion;
	private String langVersion;
	private String fcVersion;
	private String themeVersion;
	/**
	 * Kept as a raw string; this class never compiles or validates it.
	 */
	private String detailPageRegex;
	private String topBannerVersion;
	/**
	 * Independent flag: setting any version field never changes it.
	 */
	private boolean updated;
	private String token;

	
	/**
	 * Null until a change set is supplied, so callers must check it before touching its lists.
	 */
	private VCChanges vcChanges;

	private LangChanges langChanges;

	/**
	 * The field and its getter share the name isOpenShoppingBrowser, which Java allows because
	 * fields and methods live in separate namespaces; the setter drops the is prefix.
	 */
	private boolean isOpenShoppingBrowser;
	
	private FilterTagChanges fcChanges;
	
	public boolean isOpenShoppingBrowser() {
		return isOpenShoppingBrowser;
	}
	public void setOpenShoppingBrowser(boolean isOpenShoppingBrowser) {
		this.isOpenShoppingBrowser = isOpenShoppingBrowser;
	}
	public String getDetailPageRegex() {
		return detailPageRegex;
	}
	public void setDetailPageRegex(String detailPageRegex) {
		this.detailPageRegex = detailPageRegex;
	}
	public String getTopBannerVersion() {
		return topBannerVersion;
	}
	public void setTopBannerVersion(String topBannerVersion) {
		this.topBannerVersion = topBannerVersion;
	}
	public boolean isUpdated() {
		return updated;
	}
	public void setUpdated(boolean updated) {
		this.updated = updated;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getAppVersion() {
		return appVersion;
	}
	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}
	public String getDbVersion() {
		return dbVersion;
	}
	public void setDbVersion(String dbVersion) {
		this.dbVersion = dbVersion;
	}
	public String getThemeVersion() {
		return themeVersion;
	}
	public void setThemeVersion(String themeVersion) {
		this.themeVersion = themeVersion;
	}
	public String getVcVersion() {
		return vcVersion;
	}
	public void setVcVersion(String vcVersion) {
		this.vcVersion = vcVersion;
	}
	public String getLangVersion() {
		return langVersion;
	}
	public void setLangVersion(String langVersion) {
		this.langVersion = langVersion;
	}
	public VCChanges getVcChanges() {
		return vcChanges;
	}
	/**
	 * Stores the caller's object itself, not a copy, so later edits to it show through this
	 * wrapper; the other setters behave the same way.
	 */
	public void setVcChanges(VCChanges vcChanges) {
		this.vcChanges = vcChanges;
	}
	public LangChanges getLangChanges() {
		return langChanges;
	}
	public void setLangChanges(LangChanges langChanges) {
		this.langChanges = langChanges;
	}
	
	public String getFcVersion() {
		return fcVersion;
	}
	public void setFcVersion(String fcVersion) {
		this.fcVersion = fcVersion;
	}
	public FilterTagChanges getFcChanges() {
		return fcChanges;
	}
	public void setFcChanges(FilterTagChanges fcChanges) {
		this.fcChanges = fcChanges;
	}
	
	/**
	 * Groups VCategory entries by action; any of the three lists may be null when absent, and
	 * nothing here stops one entry from appearing in more than one list.
	 */
	public static class VCChanges{
		private List<VCategory> delete;
		private List<VCategory> update;
		private List<VCategory> insert;
		public List<VCategory> getDelete() {
			return delete;
		}
		public void setDelete(List<VCategory> delete) {
			this.delete = delete;
		}
		public List<VCategory> getInsert() {
			return insert;
		}
		public void setInsert(List<VCategory> insert) {
			this.insert = insert;
		}
		public List<VCategory> getUpdate() {
			return update;
		}
		public void setUpdate(List<VCategory> update) {
			this.update = update;
		}
	}
	
	/**
	 * Same delete, update and insert layout as VCChanges, over Language entries.
	 */
	public static class LangChanges{
		private List<Language> delete;
		private List<Language> update;
		private List<Language> insert;
		public List<Language> getInsert() {
			return insert;
		}
		public void setInsert(List<Language> insert) {
			this.insert = insert;
		}
		public List<Language> getUpdate() {
			return update;
		}
		public void setUpdate(List<Language> update) {
			this.update = update;
		}
		public List<Language> getDelete() {
			return delete;
		}
		public void setDelete(List<Language> delete) {
			this.delete = delete;
		}
	}
	
	/**
	 * Same three-list layout over FilterTag entries, held in fcChanges next to fcVersion.
	 */
	public static class FilterTagChanges{
		private List<FilterTag> delete;
		private List<FilterTag> update;
		private List<FilterTag> insert;
		public List<FilterTag> getInsert() {
			return insert;
		}
		public void setInsert(List<FilterTag> insert) {
			this.insert = insert;
		}
		public List<FilterTag> getUpdate() {
			return update;
		}
		public void setUpdate(List<FilterTag> update) {
			this.update = update;
		}
		public List<FilterTag> getDelete() {
			return delete;
		}
		public void setDelete(List<FilterTag> delete) {
			this.delete = delete;
		}
		
	}
	
	@Override
	public List<Entity> getEntities() {
		// Returns null, not an empty list, so code using this as a BaseWrapper must null-check
		// before iterating; the change sets are never flattened into entities.
		return null;
	}
}
