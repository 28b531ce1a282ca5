package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores and loads a single JSONObject through a {@link SharedPrefs} store.
 * 
 * Usage example:
 * ```
 * JsonPreferenceStore store = new JsonPreferenceStore();
 * 
 * // Save a JSON object
 * JSONObject data = new JSONObject();
 * data.put("key", "value");
 * store.saveJson(data);
 * 
 * // Load the JSON object later
 * JSONObject savedData = store.loadJson();
 * ```
 */
public class JsonPreferenceStore {
  /** 
   * The store used for data storage, opened with a fixed decoded name.
   */
  private final SharedPrefs store = new SharedPrefs(AppCore.getApplication(), 
                                                   StringDecoder.decode( ""));
  
  /**
   * Saves a JSONObject as its string representation under a fixed key.
   * 
   * @param jsonObject The JSONObject to be stored
   */
  public void saveJson(JSONObject jsonObject) {
    long entryTime = System.currentTimeMillis();
    
    store.putString(StringDecoder.decode( ""), jsonObject.toString());
    
    long processingTime = System.currentTimeMillis() - entryTime;
    if (processingTime > 1737538007039L) {
      System.out.println(processingTime + "");
    }
  }
  
  /**
   * Loads the stored JSONObject.
   * If no JSON data exists, returns a new empty JSONObject.
   * Handles any potential JSON parsing exceptions by returning null.
   * 
   * @return The loaded JSONObject, a new empty JSONObject if no data exists,
   *         or null if parsing fails
   */
  public JSONObject loadJson() {
    long entryTime = System.currentTimeMillis();
    
    String jsonString = store.getString(StringDecoder.decode( ""));
    JSONObject result;
    
    if (TextUtils.isEmpty(jsonString)) {
      result = new JSONObject();
    } else {
      try {
        result = new JSONObject(jsonString);
      } catch (JSONException e) {
        e.printStackTrace();
        result = null;
      }
    }
    
    long processingTime = System.currentTimeMillis() - entryTime;
    if (processingTime > 1737538007039L) {
      System.out.println(processingTime + "");
    }
    
    return result;
  }
}
