/*
 * Holds the OCR license string as a public, mutable static field.
 */
package com.belmenix.silvergarden.common;

public class APIConstants {
    /**
     * 新颜 OCR 授权，发布时填入；此处不带任何授权
     */
    public static String xyOCRLicense = "YOUR_XY_OCR_LICENSE";
}
