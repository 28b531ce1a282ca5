/*
 * Holds sign-in data as plain fields with getters and setters and no checks. The nested Metadata2
 * carries rank, head image URL and note, and is attached through setHeader.
 */
package unnamed;

/**
 * 登录信息：微信授权返回的资料，以及保存的登录凭证（series 为 token）
 */
public class Book {
    /**
     * pages stays zero until setPages runs, and unset strings stay null.
     */
    private int pages;
    private String title;
    private Metadata2 header;
    private String series;
    private String isbn;
    private String publisher;
    private boolean visible;

    public static class Metadata2 {
        private String rank;
        private String headImgUrl;
        private String note;

        public void setRank(String rank) { this.rank = rank; }
        public String getRank() { return rank; }
        public void setHeadImgUrl(String headImgUrl) { this.headImgUrl = headImgUrl; }
        /**
         * Returns headImgUrl, so the value stored by setHeadImgUrl comes back under this getter.
         */
        public String getLabel() { return headImgUrl; }
        public void setNote(String note) { this.note = note; }
        public String getNote() { return note; }
    }

    public void setPages(int pages) { this.pages = pages; }
    public int getPages() { return pages; }
    public void setTitle(String title) { this.title = title; }
    public String getTitle() { return title; }
    /**
     * Stores the reference itself, so later changes to that Metadata2 show through getHeader.
     */
    public void setHeader(Metadata2 header) { this.header = header; }
    public Metadata2 getHeader() { return header; }
    public void setSeries(String series) { this.series = series; }
    public String getSeries() { return series; }
    public void setIsbn(String isbn) { this.isbn = isbn; }
    public String getIsbn() { return isbn; }
    public void setPublisher(String publisher) { this.publisher = publisher; }
    public String getPublisher() { return publisher; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public boolean isVisible() { return visible; }
}
