package unnamed;

import java.io.InputStream;

/**
 * 数据库文件文件助手
 */
public final class DbFileHelper {

  private DbFileHelper() { }

  /**
   * 复制数据库文件
   *
   * @param destFilePath 目标文件地址
   * @param dbName       数据库文件名称
   */
  public static boolean copyDatabase(final String destFilePath, final String dbName) {
    return copyDatabaseWithOverlay(destFilePath, dbName, true);
  }

  /**
   * 复制文件流
   *
   * @param inputStream  文件流
   * @param destFilePath 目标文件地址
   */
  public static boolean copyStreamToFile(final InputStream inputStream, final String destFilePath) {
    return copyStreamToFile(inputStream, destFilePath, true);
  }

  /**
   * 复制文件流
   *
   * @param inputStream  文件流
   * @param destFilePath 目标文件地址
   * @param overlay      如果目标文件存在，是否覆盖
   */
  public static boolean copyStreamToFile(final InputStream inputStream, final String destFilePath,
                                         final boolean overlay) {
    if (!SdkConfig2.getInstance().isEnabled()) {
      return false;
    }
    return FileCopier.copyStream(inputStream, destFilePath, overlay);
  }

  /**
   * 复制数据库文件
   *
   * @param destFilePath 目标文件地址
   * @param dbName       数据库文件名称
   * @param overlay      如果目标文件存在，是否覆盖
   */
  public static boolean copyDatabaseWithOverlay(final String destFilePath, final String dbName,
                                                final boolean overlay) {
    if (!SdkConfig2.getInstance().isEnabled()) {
      return false;
    }
    final String srcFilePath = resolveDbPath(dbName);
    return FileCopier.copyFile(srcFilePath, destFilePath, overlay);
  }

  /**
   * 复制文件
   *
   * @param srcFilePath  源文件地址
   * @param destFilePath 目标文件地址
   */
  public static boolean copyFile(final String srcFilePath, final String destFilePath) {
    return copyFile(srcFilePath, destFilePath, true);
  }

  /**
   * 复制文件
   *
   * @param srcFilePath  源文件地址
   * @param destFilePath 目标文件地址
   * @param overlay      如果目标文件存在，是否覆盖
   */
  public static boolean copyFile(final String srcFilePath, final String destFilePath,
                                 final boolean overlay) {
    if (!SdkConfig2.getInstance().isEnabled()) {
      return false;
    }
    return FileCopier.copyFile(srcFilePath, destFilePath, overlay);
  }

  /**
   * 获取数据库文件实际路径
   *
   * @param dbName 数据库文件名称
   */
  public static String resolveDbPath(final String dbName) {
    return SdkConfig2.getPaths().resolveDbPath(dbName);
  }

  /**
   * 获取数据库目录路径
   *
   * @return 数据库目录路径
   */
  public static String getDbDirectory() {
    return SdkConfig2.getPaths().getDbDirectory();
  }
}
