package com.galtenex.pricedekho.json.wrappers;

import com.galtenex.pricedekho.json.objects.Entity;
import com.galtenex.pricedekho.json.objects.FeatureGroup;
import com.galtenex.pricedekho.json.objects.FeatureGroup.Feature;
import com.galtenex.pricedekho.json.objects.Product;
import com.galtenex.pricedekho.json.objects.Supplier;
import com.galtenex.pricedekho.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds two products side by side. The compared feature and supplier groups are built on first
 * request and then kept.
 */
public class ProdCompareWrapper implements BaseWrapper,Serializable{

	private static final long serialVersionUID = 1297531620642796993L;
	private List<Supplier> suppliers1;
	private List<Supplier> suppliers2;
	private Product product1;
	private Product product2;
	private List<FeatureGroup> features1;
	private List<FeatureGroup> features2;
	private List<ComparedFeatureGroup> comparedFGroups;
	private List<ComparedSupplierGroup> comparedSupGroups;
	
	/**
	 * @return the product1
	 */
	public Product getProduct1() {
		return product1;
	}
	/**
	 * @param product1 the product1 to set
	 */
	public void setProduct1(Product product1) {
		this.product1 = product1;
	}
	/**
	 * @return the product2
	 */
	public Product getProduct2() {
		return product2;
	}
	/**
	 * @param product2 the product2 to set
	 */
	public void setProduct2(Product product2) {
		this.product2 = product2;
	}
	/**
	 * @param features1 the features1 to set
	 */
	public void setFeatures1(List<FeatureGroup> features1) {
		this.features1 = features1;
		// Sorts the caller's list in place using FeatureGroup's own ordering. A null list throws
		// NullPointerException here.
		synchronized (this.features1) {
			Collections.sort(this.features1);
		}
	}
	
	/**
	 * @param features2 the features2 to set
	 */
	public void setFeatures2(List<FeatureGroup> features2) {
		this.features2 = features2;
		// As in setFeatures1, the passed list is reordered and must not be null.
		synchronized (this.features2) {
			Collections.sort(this.features2);
		}
	}
	
	/**
	 * @return the suppliers1
	 */
	public List<Supplier> getSuppliers1() {
		return suppliers1;
	}
	/**
	 * @param suppliers1 the suppliers1 to set
	 */
	public void setSuppliers1(List<Supplier> suppliers1) {
		this.suppliers1 = suppliers1;
	}
	/**
	 * @return the suppliers2
	 */
	public List<Supplier> getSuppliers2() {
		return suppliers2;
	}
	/**
	 * @param suppliers2 the suppliers2 to set
	 */
	public void setSuppliers2(List<Supplier> suppliers2) {
		this.suppliers2 = suppliers2;
	}
	/* (non-Javadoc)
	 * @see com.galtenex.pricedekho.json.wrappers.BaseWrapper#getEntities()
	 */
	@Override
	public List<Entity> getEntities() {
		List<Entity> retList = new ArrayList<Entity>();
		// The getter may run the comparison, so this stays empty until both products are set.
		if(getComparedFeatureGroups() != null){
			for(ComparedFeatureGroup item : getComparedFeatureGroups()){
				retList.add(item);
			}
		}
		return retList;
	}
	
	public Supplier getLowestSupplier1()
	{
		// An empty list makes Collections.min throw NoSuchElementException; only a null list
		// returns null.
		if(suppliers1!=null)
		return (Supplier)Collections.min(suppliers1, new SupplierCompare());
		else
		return null;		
	}
	public Supplier getLowestSupplier2()
	{
		if(suppliers2!=null)
		return (Supplier)Collections.min(suppliers2, new SupplierCompare());
		else 
		return null;
	}
	/**
	 * To be called after feature and product details have been set.
	 */
	public void compareProducts(){
		// With either product missing nothing is built, the groups stay null, and every later get
		// tries again.
		if (this.product1 != null && this.product2 != null){
			this.setComparedFeatureGroups(this.features1, this.features2);
		}
	}
	
	
	/**
	 * @return the comparedFGroups
	 */
	public List<ComparedFeatureGroup> getComparedFeatureGroups() {
		// Once built, the result is cached, so features set afterwards are not compared again.
		if (comparedFGroups == null){
			this.compareProducts();
		}
		return comparedFGroups;
	}
	
	/**
	 * To compare first and second feature group list
	 * @param feature1
	 * @param feature2
	 */
	private void setComparedFeatureGroups(List<FeatureGroup> feature1 , List<FeatureGroup> feature2){
		// Reset first, so a missing feature list gives an empty result rather than null.
		this.comparedFGroups = new ArrayList<ComparedFeatureGroup>();
	    if (feature1 != null && feature2 != null){
	    	// Groups found only on the right side are dropped.
	    	for (FeatureGroup fgLeft : feature1){
	    		// We need to include only those features already in left part.
	    		FeatureGroup fgRight = (FeatureGroup) Utils.findEntityByName(feature2, fgLeft.getName());
	    		if (fgRight != null){
	    			// These features are common in both products.
	    			this.comparedFGroups.add(new ComparedFeatureGroup(fgLeft,fgRight));
	    		}
	    	}
	    }
	    // The final order comes from FeatureGroup's ordering, not from the order of the left list.
	    synchronized (this.comparedFGroups) {
			Collections.sort(this.comparedFGroups);
		}	    
	}
	
	public void compareProductsForSuppliers(){
		if (this.product1 != null && this.product2 != null){
			this.setComparedSupplierGroups(this.suppliers1, this.suppliers2);
		}
	}
	
	
	/**
	 * @return the comparedSupGroups
	 */
	public List<ComparedSupplierGroup> getComparedSupplierGroups() {
		if (comparedSupGroups == null){
			this.compareProductsForSuppliers();
		}
		return comparedSupGroups;
	}
	
	private void setComparedSupplierGroups(List<Supplier> sup1, List<Supplier> sup2){
		this.comparedSupGroups = new ArrayList<ComparedSupplierGroup>();
	    if (sup1 != null && sup2 != null){
	    	/* The shops in sup1 and sup2 might not match,
	    	 * so suppliers found on one side only are kept as well.
	    	 */
	    	// 1. Get list of all supplier names.
	    	Map<String,Supplier> supmap1 = new HashMap<String,Supplier>();
	    	// The maps only collect names, so a name repeated within one list still yields a
	    	// single group.
	    	for(Supplier supitem : sup1) { supmap1.put(supitem.getName(), supitem);}
	    	Map<String,Supplier> supmap2 = new HashMap<String,Supplier>();
	    	for(Supplier supitem : sup2) { supmap2.put(supitem.getName(), supitem);}
	    	
	    	// This is the union of names from both sides. HashSet order is unspecified, and no
	    	// sort follows.
	    	Set<String> supnames = new HashSet<String>();
	    	supnames.addAll(supmap1.keySet());
	    	supnames.addAll(supmap2.keySet());
	    	
	    	// 2. Pair up the suppliers of each name; a side without that supplier stays null.
	    	for(String name : supnames) {
	    		Supplier sup1Item = (Supplier) Utils.findEntityByName(sup1, name);
	    		Supplier sup2Item = (Supplier) Utils.findEntityByName(sup2, name);
	    		// One of the two suppliers may be null, but never both.
	    		this.comparedSupGroups.add(new ComparedSupplierGroup(sup1Item,sup2Item));
	    	}
	    }
	}

	public static class ComparedFeature extends Feature{

		private static final long serialVersionUID = -7791656163130338484L;
		private String value2;
		
		/**
		 * Name, priority and the first value come from the left feature; only value2 comes from
		 * the right.
		 */
		public ComparedFeature(Feature fgleft, Feature fgright) {
			super();
			this.setName(fgleft.getName());
			this.setPriority(fgleft.getPriority());
			this.setValue(fgleft.getValue());
			this.value2 = fgright.getValue(); 
		}
		
		public String getValue2(){
			return this.value2;
		}

	}

	public static class ComparedFeatureGroup extends FeatureGroup{
		private static final long serialVersionUID = 1671138698541093723L;
		private List<ComparedFeature> comparedfeatures;
		
		public ComparedFeatureGroup(FeatureGroup fgleft, FeatureGroup fgright) {
			super();
			this.setName(fgleft.getName());
			this.setPriority(fgleft.getPriority());
			this.setComparedFeatures(fgleft.getFeatures(), fgright.getFeatures());
		}

		/**
		 * @return the comparedfeatures
		 */
		public List<ComparedFeature> getComparedfeatures() {
			return comparedfeatures;
		}

		/**
		 * Keeps the features found in both lists, sorted.
		 */
		private void setComparedFeatures(List<Feature> featuresleft, List<Feature> featuresright )
		{
			// Both lists must be non-null. As with groups, features found only on the right are
			// dropped.
			comparedfeatures = new ArrayList<ComparedFeature>();
			
			for(Feature fgLeft : featuresleft)
			{
				Feature fgRight = (Feature) Utils.findEntityByName(featuresright, fgLeft.getName());
				if(fgRight!=null)
				{
					comparedfeatures.add(new ComparedFeature(fgLeft,fgRight));
				}
			}
			synchronized (this.comparedfeatures) {
				Collections.sort(this.comparedfeatures);
			}
		}
		
	}

	/**
	 * The id is always 0 and the name always null, so the group is known only by its two
	 * suppliers.
	 */
	public static class ComparedSupplierGroup extends Entity{
		
		private static final long serialVersionUID = 1671138698541093723L;
		private Supplier sup1;
		private String storeImg;
		private Supplier sup2;

		public ComparedSupplierGroup(Supplier sup1, Supplier sup2) {
			super();
			this.setSup1(sup1);
			this.setSup2(sup2);
			// The logo comes from the left supplier when present, otherwise from the right; it
			// stays null if neither is set.
			if (sup1 != null){
				this.setStoreImg(sup1.getLogoUrl());
			} else if (sup2 != null){
				this.setStoreImg(sup2.getLogoUrl());
			}
		}

		@Override
		public long getId() {
		
			return 0;
		}

		
		@Override
		public String getName() {
		
			return null;
		}


		/**
		 * @return the sup1
		 */
		public Supplier getSup1() {
			return sup1;
		}


		/**
		 * @param sup1 the sup1 to set
		 */
		public void setSup1(Supplier sup1) {
			this.sup1 = sup1;
		}


		/**
		 * @return the storeImg
		 */
		public String getStoreImg() {
			return storeImg;
		}


		/**
		 * @param storeImg the storeImg to set
		 */
		public void setStoreImg(String storeImg) {
			this.storeImg = storeImg;
		}


		/**
		 * @return the sup2
		 */
		public Supplier getSup2() {
			return sup2;
		}


		/**
		 * @param sup2 the sup2 to set
		 */
		public void setSup2(Supplier sup2) {
			this.sup2 = sup2;
		}
		
		
	}

	/**
	 * Orders by price, lowest first. Long compareTo avoids the overflow that subtracting two longs
	 * could give.
	 */
	class SupplierCompare implements Comparator<Supplier>{
	        public int compare(Supplier left, Supplier right){
	        	long i1 = left.getPrice();
	        	long i2 = right.getPrice();
	        	return Long.valueOf(i1).compareTo(Long.valueOf(i2));
	        }
	}
}
