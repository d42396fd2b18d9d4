package app.update;

/**
 * 行为统一
 */
public interface UpdateAction {

    /**
     * APP升级或安装
     */
    void install();

    /**
     * APP下载
     */
    void download();

}
