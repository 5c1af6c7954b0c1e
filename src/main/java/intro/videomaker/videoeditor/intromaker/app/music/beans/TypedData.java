/*
 * Serializable triple of type, uri and id describing a piece of data, copied through cloneFrom.
 */
package intro.videomaker.videoeditor.intromaker.app.music.beans;

import java.io.Serializable;

public class TypedData implements Serializable {
    public TypedData() {
    }

    public TypedData(String type, String uri) {
        this.type = type;
        this.uri = uri;
    }

    public TypedData(String type, String uri, String id) {
        this.type = type;
        this.uri = uri;
        this.id = id;
    }

    /**
     * All three fields default to empty strings rather than null; the two-argument constructor
     * leaves id at that default.
     */
    private String id = "";
    private String type = "";
    private String uri = "";

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    /**
     * Builds a new instance with the same three field values; the source must not be null.
     */
    public static TypedData cloneFrom(TypedData typedData) {
        return new TypedData(typedData.type, typedData.uri, typedData.id);
    }
}
