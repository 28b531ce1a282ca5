/*
 * Holds parsed strategy data as plain getter and setter beans. A Library has two lists of Volume,
 * each Volume has a list of Section, and each Section has a list of Dimension. Values are stored
 * as given, with no checks, except that setReserved copies its list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动策略库：已下载策略的卷（volumes）与只知道地址、尚待下载的卷（reserved）
 */
public class Library {
    /**
     * Both lists are null until set. The getters return the stored list itself, so callers can
     * change it in place.
     */
    private ArrayList<Volume> volumes;
    private ArrayList<Volume> reserved;

    public ArrayList<Volume> getVolumes() {
        return volumes;
    }

    public void setVolumes(ArrayList<Volume> volumes) {
        this.volumes = volumes;
    }

    public ArrayList<Volume> getReserved() {
        return reserved;
    }

    /**
     * Copies into a new ArrayList, so later changes to the caller's list do not show up here. A
     * null argument stays null.
     */
    public void setReserved(List<Volume> reserved) {
        this.reserved = reserved == null ? null : new ArrayList<>(reserved);
    }

    /**
     * 一个策略（按策略 id）：所属广告位类型、下载地址或表名、各分段
     */
    public static class Volume {
        private String title;
        private int serial;
        private String name;
        /**
         * Held by reference: setSections stores the caller's list and getSections returns that
         * same list.
         */
        private ArrayList<Section> sections;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getSerial() {
            return serial;
        }

        public void setSerial(int serial) {
            this.serial = serial;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public ArrayList<Section> getSections() {
            return sections;
        }

        public void setSections(ArrayList<Section> sections) {
            this.sections = sections;
        }
    }

    /**
     * 一个价格段：横坐标、出价上下限、参与的平台及其各档
     */
    public static class Section {
        /**
         * The int fields are 0 and the lists are null until their setters run.
         */
        private int level;
        private int total;
        private int number;
        private ArrayList<Dimension> dimensions;
        /**
         * Typed as List, unlike the ArrayList fields beside it, so any List implementation can be
         * stored.
         */
        private List<String> tags;

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public ArrayList<Dimension> getDimensions() {
            return dimensions;
        }

        public void setDimensions(ArrayList<Dimension> dimensions) {
            this.dimensions = dimensions;
        }

        public List<String> getTags() {
            return tags;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }
    }

    /**
     * 一档：ecpm 差距的上下限、纵坐标与概率
     */
    public static class Dimension {
        /**
         * The int fields are 0 and weight is 0.0 until their setters run.
         */
        private int width;
        private int depth;
        private int height;
        private double weight;

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getDepth() {
            return depth;
        }

        public void setDepth(int depth) {
            this.depth = depth;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public double getWeight() {
            return weight;
        }

        public void setWeight(double weight) {
            this.weight = weight;
        }
    }
}
