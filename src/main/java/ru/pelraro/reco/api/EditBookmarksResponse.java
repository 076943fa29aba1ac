/*
 * Response type for bookmark edits; it adds nothing to BaseResponse.
 */
package ru.pelraro.reco.api;

class EditBookmarksResponse extends BaseResponse {
}
