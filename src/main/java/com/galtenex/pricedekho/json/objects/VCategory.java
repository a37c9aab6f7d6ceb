/*
 * A category node that can form a tree: childCategories holds nested nodes and parentId points
 * upward. The type arrives as a string and is converted to VCType when it is set. An image URL can
 * come either from the stored field or from a URL built through a TypefaceApplier using the link
 * slug.
 */
package com.galtenex.pricedekho.json.objects;

import com.fonts.typeface.util.TypefaceApplier;

import java.util.List;

public class VCategory extends Entity {

    private static final long serialVersionUID = -674472520146280080L;

    /**
     * Starts at "0" so that a version exists before setVersion is called.
     */
    private String version = "0";
    private String bgColor;
    protected long id;
    private String linkRewrite;
    protected String name;
    private String imageUrl;
    private long parentId;
    private int itemCount;
    /**
     * Holds the parsed value; setType converts the incoming string through VCType.getType.
     */
    private VCType type;
    /**
     * Stored as given, and null when the node has no children set.
     */
    private List<VCategory> childCategories;
    private String filterLinkRewrite;
    private List<LangWiseName> names;


    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    @Override
    public long getId() {
        return id;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public VCType getType() {
        return type;
    }

    public void setType(String type) {
        this.type = VCType.getType(type);
    }

    public String getLinkRewrite() {
        return linkRewrite;
    }

    public void setLinkRewrite(String linkRewrite) {
        this.linkRewrite = linkRewrite;
    }

    public String getFilterLinkRewrite() {
        return filterLinkRewrite;
    }

    public void setFilterLinkRewrite(String filterLinkRewrite) {
        this.filterLinkRewrite = filterLinkRewrite;
    }

    /**
     * Returns only the stored field; it never uses the URL that the overload below builds.
     */
    public String getImageUrl() {

        // return specific value
        return this.imageUrl;
    }

    /**
     * Builds a resource URL from linkRewrite plus ".png", choosing the "left-menu-app" or "VCG"
     * folder by the flag. For example, the slug "mobiles" with the flag false calls
     * getResourceUrl("VCG", "mobiles.png"). If either the applier or the slug is missing, it
     * returns null and does not fall back to the stored imageUrl.
     */
    public String getImageUrl(TypefaceApplier typefaceApplier, boolean lefMenu) {
        // try to calculate complete url
        if (typefaceApplier != null && linkRewrite != null) {

            if (lefMenu)
                return typefaceApplier.getResourceUrl("left-menu-app", linkRewrite + ".png");
            else
                return typefaceApplier.getResourceUrl("VCG", linkRewrite + ".png");
        }
        return null;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public List<VCategory> getChildCategories() {
        return childCategories;
    }

    public void setChildCategories(List<VCategory> childCategories) {
        this.childCategories = childCategories;
    }


    public List<LangWiseName> getNames() {
        return names;
    }

    public void setNames(List<LangWiseName> names) {
        this.names = names;
    }
}
