/*
 * Holds an ad error reply on top of BaseResponse, with fastjson mapping the JSON keys adpos_id,
 * error_type and result_info onto public fields.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

public class AdErrorResponse extends BaseResponse {

  @JSONField(name = "adpos_id") public String adposId;
  @JSONField(name = "error_type") public String errorType;
  @JSONField(name = "result_info") public String resultInfo;
}
