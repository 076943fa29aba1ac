package ru.pelraro.reco.api;

/**
 * Reply with no fields of its own; only the BaseResponse part is read.
 */
class UnlinkAccountResponse extends BaseResponse {
  // ничего не будет в ответе
}
