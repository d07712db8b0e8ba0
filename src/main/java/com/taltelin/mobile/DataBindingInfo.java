/*
 * An empty class carrying the data binding library's BindingBuildInfo annotation.
 */
package com.taltelin.mobile;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingInfo {
}
