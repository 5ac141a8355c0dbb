/* Stand-in for the SenseTime OCR engine (stubs/, see IdCardApi): where a side's image came from (type only). */
package com.sensetime.senseid.sdk.ocr.id;

public enum IdCardSource {
}
