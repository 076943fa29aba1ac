package ru.pelraro.reco.api;

/**
 * The part every reply of the recommendation service carries: its result code (see ErrorCode;
 * 0 is success).
 */
class BaseResponse {
    /**
     * Left 0 when the reply has no result key, so such a reply counts as success.
     */
    int result;
}
