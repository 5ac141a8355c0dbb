/*
 * Sorts String map keys in natural String order; a null key throws NullPointerException.
 */
package ocr.android.xinyan.com.xinyan_android_ocr_sdk.entity;

import java.util.Comparator;

/**
 * <p>
 * Description: Map键排序
 */
public class MapKeyComparator implements Comparator<String> {
	@Override
	public int compare(String lhs, String rhs) {
		return lhs.compareTo(rhs);
	}
}
