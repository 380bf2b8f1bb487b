package app.thumbs;

/**
 * 图片仓库接口
 * 管理ImageItem集合
 */
public interface ImageRepository {

    /**
     * 获取总数
     */
    int getCount();

    /**
     * 通过索引获取ImageItem
     *
     * @param index 索引
     * @return ImageItem
     */
    ImageItem getItemAt(int index);

    /**
     * 检查是否存在指定key的ImageItem
     *
     * @param key 标识
     * @return 是否存在
     */
    boolean hasItem(String key);

    /**
     * 通过key获取ImageItem
     *
     * @param key 标识
     * @return ImageItem
     */
    ImageItem getItem(String key);
}
