// Shim: GPUImage 1.x's package name for GPUImage 2.1.0's jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter.
package jp.co.cyberagent.android.gpuimage;

public class GPUImagePixelationFilter extends jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter {
}
