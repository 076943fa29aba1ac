/*
 * A distinct response type that adds no fields or methods to BaseResponse.
 */
package ru.pelraro.reco.api;

public class EditSourcesResponse extends BaseResponse {
}
