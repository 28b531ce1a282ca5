// Stand-in for androidx.camera.core.Preview (CameraX, not served): only the surface-provider type the app names.
package androidx.camera.core

class Preview private constructor() {
    /** receives the surface a camera preview draws into */
    fun interface SurfaceProvider {
        fun onSurfaceRequested(request: Any)
    }
}
