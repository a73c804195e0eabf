/*
 * Carries an id and a string-keyed bag of values, for example card and product details printed by
 * toString. clone copies the map itself, so a clone can add or remove keys on its own while
 * sharing the same value objects.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.widget;

import java.util.HashMap;

public class TfzTransferInfo implements Cloneable{
	protected int mInfoId;
	protected HashMap<String, Object> mHashMap;
	
	public TfzTransferInfo(int infoId) {
		mInfoId = infoId;
		mHashMap = new HashMap<String, Object>();
	}

	public int getInfoId() {
		return mInfoId;
	}
	
	/**
	 * 添加元素
	 */
	public Object addElement(String key,Object object){
		// The key is removed first, so put finds no mapping and this method always returns null.
		mHashMap.remove(key);
		return mHashMap.put(key, object);
	}
	
	public Object getValueByKey(String key){
		return mHashMap.get(key);
	}
	
	public Object removeValueByKey(String key){
		return mHashMap.remove(key);
	}

	
	/**
	 * The map is null afterwards, so any later add, get, remove, toString or clone on this object
	 * throws NullPointerException.
	 */
	public void clearMap(){
		mHashMap.clear();
		mHashMap = null;
	}
	
	@Override
	public String toString() {
		
		StringBuilder stringBuilder = new StringBuilder();
		// The id is printed under the label mOrderType.
		stringBuilder.append("mOrderType:").append(mInfoId);
		stringBuilder.append("|cardId:").append(getValueByKey("payCardId"));
		// The card password is masked so it never reaches a log.
		stringBuilder.append("|cardPass:").append(getValueByKey("payCardPassword") == null ? null : "******");
		stringBuilder.append("|coinCount:").append(getValueByKey("productCount"));

		return stringBuilder.toString();
	}
	
	@Override
	public TfzTransferInfo clone() throws CloneNotSupportedException {
		TfzTransferInfo transferInfo = (TfzTransferInfo)super.clone();
		transferInfo.mInfoId = this.mInfoId;
		// HashMap.clone is shallow: the keys are copied, while the value objects are shared with
		// the original.
		transferInfo.mHashMap = (HashMap<String, Object>) this.mHashMap.clone();
		return transferInfo;
	}
}
