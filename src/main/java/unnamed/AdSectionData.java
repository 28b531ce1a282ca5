/*
 * Holds one price tier as an immutable Section of three ints. They are set only in the constructor
 * and read back only through getters, and nothing checks that number lies within total.
 */
package unnamed;

/**
 * 价格档位：出价所在的层级、档号与总档数
 */
public class AdSectionData {

    public static class Section {

        private final int level;

        private final int number;

        private final int total;

        public Section(int level, int number, int total) {
            this.level = level;
            this.number = number;
            this.total = total;
        }

        public int getLevel() {
            return level;
        }

        public int getNumber() {
            return number;
        }

        public int getTotal() {
            return total;
        }
    }
}
