/*
 * A plain photo entry with a name, a path and a mutable selection flag that starts false. Equality
 * uses only the name.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.photo.pickphoto.beans;

public class PhotoItem {
    private String name;
    private String path;
    private boolean selected;
    
    public PhotoItem(String name, String path) {
        this.selected = false;
        this.name = name;
        this.path = path;
    }
    
    public String getPath() {
        return this.path;
    }
    
    public String getName() {
        return this.name;
    }
    
    public boolean isSelected() {
        return this.selected;
    }
    
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
    
    @Override
    public boolean equals(Object obj) {
        boolean rst = false;
        // An exact class match is required, so an instance of a subclass never equals a PhotoItem.
        if (obj != null && this.getClass().equals(obj.getClass())) {
            PhotoItem item = (PhotoItem)obj;
            // Two null names count as equal; the path and the selected flag are not compared.
            if (this.name == null && item.name == null || this.name != null && this.name.equals(item.name)) {
                rst = true;
            }
        }
        
        return rst;
    }
}
