/* Stand-in for the com.previewlibrary preview library (not served): what GPreviewBuilder needs of
 * each item of the list it shows, the large image's URL. */
package com.previewlibrary.enitity;

public interface IThumbViewInfo {
    String getUrl();
}
