/*
 * Resolves a file inside a package to a classpath URL. It converts the dotted package name to a
 * slash path, appends the file name and asks the class loader for that resource. The class-based
 * and package-based entry points both end in getResourceUrl.
 */
package unnamed;

import java.net.URL;

public class PackageResourceLocator {
    public static URL getResourceUrl(ClassLoader classLoader, String packageName, String fileName) {
        String packagePath = toPackagePath(packageName);
        String fullPath = packagePath + fileName;
        // ClassLoader.getResource takes names without a leading slash. An empty package name
        // becomes "/", so "/" + "x.txt" would fail; stripping gives "x.txt".
        if (fullPath.startsWith("/")) fullPath = fullPath.substring(1);
        return classLoader.getResource(fullPath);
    }

    private static String toPackagePath(String packageName) {
        // replaceAll takes a regex, so the dot is escaped; "com.a" becomes "com/a" and then
        // "com/a/".
        String path = packageName.replaceAll("\\.", "/");
        if (!path.endsWith("/")) path += "/";
        return path;
    }

    private static String getPackagePath(Package pkg) {
        return toPackagePath(pkg.getName());
    }

    private static String getClassPackagePath(Class<?> clazz) {
        Package pkg = clazz.getPackage();
        return getPackagePath(pkg);
    }

    /**
     * Uses the class's own loader, so the lookup sees the resources visible to that class.
     */
    public static URL getClassResource(Class<?> clazz, String fileName) {
        ClassLoader classLoader = clazz.getClassLoader();
        Package pkg = clazz.getPackage();
        return getPackageResource(classLoader, pkg, fileName);
    }

    public static URL getPackageResource(ClassLoader classLoader, Package pkg, String fileName) {
        return getResourceUrl(classLoader, pkg.getName(), fileName);
    }
}
