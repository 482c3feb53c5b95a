/*
 * Package-private holder for a url string and its int start and end positions.
 */
package com.normerex.nicehair.utils;

class LinkSpec {
    String url;
    int start;
    int end;
}
