/*
 * Describes a filter tag that belongs to a category, with a link slug, an int prime-filter flag
 * and per-language names. The Entity id is fixed, and the real key is kept in idFilterTag.
 */
package com.galtenex.pricedekho.json.objects;

import java.util.List;

public class FilterTag extends Entity {

	private static final long	serialVersionUID	= 8684559121886307386L;

	private long				idFilterTag;
	private long				idCategory;
	private String				linkRewrite;
	/**
	 * Kept as an int; this class does not interpret its values.
	 */
	private int				isPrimeFilter;
	protected String name;
	private List<LangWiseName>	names;

	@Override
	public long getId() {
		// Always 0, so this entity's identity comes from getIdFilterTag, not from getId.
		return 0;
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getIdFilterTag() {
		return idFilterTag;
	}

	public void setIdFilterTag(long idFilterTag) {
		this.idFilterTag = idFilterTag;
	}

	public long getIdCategory() {
		return idCategory;
	}

	public void setIdCategory(long idCategory) {
		this.idCategory = idCategory;
	}

	public String getLinkRewrite() {
		return linkRewrite;
	}

	public void setLinkRewrite(String linkRewrite) {
		this.linkRewrite = linkRewrite;
	}

    public int getIsPrimeFilter() {
        return isPrimeFilter;
    }

    public void setIsPrimeFilter(int isPrimeFilter) {
        this.isPrimeFilter = isPrimeFilter;
    }

    public List<LangWiseName> getNames() {
        return names;
    }

    public void setNames(List<LangWiseName> names) {
        this.names = names;
    }
}
