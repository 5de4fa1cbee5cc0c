/*
 * Client for a mesh-pose web service. Each public call builds a multipart form body holding the
 * stored user id and key, posts it to one of four server paths, and turns the plain-text reply
 * into one of the MPWEB_API_ integer codes. mpRequest has to succeed first, because it saves the
 * job ID from the reply, and mpPing, mpDelivery and mpCancel send that ID back to name the job.
 * Options set with mpSetOption wait in optDict until the next mpRequest uses them. httpRequest
 * returns the reply text or null, while httpRequestSaveFile decodes a Base64 reply into a file.
 */
package com.zalsator.threedpalfreev;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;

/**
 * mpweb-meshpose サーバ連携API
 * 
 * 
 */
public class MPServerRequest {

	/** mpweb-メッシュポーズ ＡＰＩ用定数・設定値定義 **/
	private String mpServer;
	/**
	 * Each path is joined to mpServer by plain concatenation, so mpServer must hold the scheme and
	 * host with no trailing slash.
	 */
	private static final String MP_REQ_URL = "/mp_api/req.php"; // 作成リクエストURL
	private static final String MP_PING_URL = "/mp_api/ping.php"; // ジョブ状態確認リクエストURL
	private static final String MP_DELIVERY_URL = "/mp_api/delivery.php"; // 作成データダウンロードリクエストURL
	private static final String MP_CANREQ_URL = "/mp_api/canreq.php"; // ジョブキャンセルリクエストURL
	// HTTPレスポンス処理用パラメータ
	private static final String MPWEB_API_PING_ERROR = "ERROR";
	/**
	 * The parsers below accept these prefixes only at index 0 of the trimmed reply;
	 * MPWEB_API_PING_ERROR, by contrast, is matched anywhere in the text.
	 */
	private static final String MPWEB_API_HEAD_ERROR = "ERROR :";
	private static final String MPWEB_API_HEAD_STATUS = "STATUS :";
	private static final String MPWEB_API_HEAD_JOB_ID = "Job ID :";
	private static final String MPWEB_API_HEAD_CANREQ = "CanReq :";
	private static final String MPWEB_API_CANREQ_SUCCESS = "success";
	// HTTPリクエストURL用フォームパラメータキー定数
	private static final String MPWEB_API_HKEY_MP_ID = "id";
	private static final String MPWEB_API_HKEY_MP_PWD = "key";
	private static final String MPWEB_API_HKEY_MODE = "mode";
	private static final String MPWEB_API_HKEY_IMG = "img";
	private static final String MPWEB_API_HKEY_JOB_ID = "jobid";
	// ライブラリAPI戻り値定数
	public static final int MPWEB_API_OK = 0;
	/**
	 * Codes 1 to 7 are taken directly from the first digit after an ERROR : prefix, so they must
	 * match the server's numbering.
	 */
	public static final int MPWEB_API_ERROR_CONNECTION = 1;
	public static final int MPWEB_API_ERROR_AUTH = 2;
	public static final int MPWEB_API_ERROR_PARAM_ILL = 3;
	public static final int MPWEB_API_ERROR_JOB_ID = 4;
	public static final int MPWEB_API_ERROR_ACTION_MODE = 5;
	public static final int MPWEB_API_ERROR_PARAM_NOTHING = 6;
	public static final int MPWEB_API_ERROR_OTHER = 7;
	// サーバジョブステータスコード定数
	public static final int MPWEB_API_STATUS_WAITING = 1;
	/**
	 * On success mpPing returns one of these in place of MPWEB_API_OK, and they share the values 1
	 * to 3 with the first three error codes.
	 */
	public static final int MPWEB_API_STATUS_CREATING = 2;
	public static final int MPWEB_API_STATUS_FINISHED = 3;

	/**
	 * サーバ接続情報を設定
	 * 
	 * @param p_server
	 * 			サーバ名
	 * @param p_user
	 * 			ユーザID
	 * @param p_passwd
	 * 			ユーザキー
	 */
	MPServerRequest(String p_server, String p_user, String p_passwd) {
		// trim() is called on each argument, so a null argument throws NullPointerException here.
		mpServer = p_server.trim();
		mpUserID = p_user.trim();
		mpPassWD = p_passwd.trim();
		// optDict gets its map here because its declaration below has no initializer.
		if (optDict == null) {
			optDict = new HashMap<String, String>();
		} else {
			optDict.clear();
		}

	}

	// リクエスト送信時のオプション指定
	private HashMap<String, String> optDict;

	// ジョブ状態管理用
	private String mpJobID;

	// アクセス用パラメータ
	private String mpUserID;
	private String mpPassWD;

	/**
	 * リクエスト送信時のオプション指定
	 * 
	 * @param p_key
	 * @param p_value
	 */
	public void mpSetOption(String p_key, String p_value) {
		// A repeated key replaces the earlier value. Entries last only until the next mpRequest,
		// which sends them and then clears them.
		optDict.put(p_key, p_value);

	}

	/**
	 * リクエスト送信
	 * 
	 * @param p_mode
	 * 			処理モード
	 * @param p_data
	 * 			送信データ
	 */
	public int mpRequest(String p_mode, byte[] p_data) {

		int iRet;
		String sFormData = "";
		String sJobID;
		String sResponData;
		String lKey;

		// The parts go out in a fixed order: id, then key, then mode, then the options, each added
		// as its own multipart part.
		sFormData = addFormDataText(sFormData, this.mpUserID, MPWEB_API_HKEY_MP_ID); // id設定
		sFormData = addFormDataText(sFormData, this.mpPassWD, MPWEB_API_HKEY_MP_PWD); // パスワード設定
		sFormData = addFormDataText(sFormData, p_mode, MPWEB_API_HKEY_MODE); // モード設定
		// Options are sent in HashMap iteration order, not insertion order. An option keyed id,
		// key or mode is sent as an extra part next to the fixed one.
		Iterator<String> iter = optDict.keySet().iterator();
		while (iter.hasNext()) {
			lKey = iter.next();
			sFormData = addFormDataText(sFormData, optDict.get(lKey), lKey);
		}
		// optDict is cleared before sending, so the options apply to this one request even if the
		// send below fails.
		optDict.clear();

		// リクエスト発行
		sResponData = httpRequest(sFormData, MP_REQ_URL, p_data); // HTTP送信
		// A null reply stands for a transport failure, a non-200 status or an empty body, and all
		// of these are reported as MPWEB_API_ERROR_OTHER.
		if (sResponData == null) {
			iRet = MPWEB_API_ERROR_OTHER; // HTTPエラー発生
		} else {
			sResponData = trimCrLf(sResponData); // 前後の改行を削除
			// A reply of ERROR : 2 gives code 2. A reply with neither the prefix nor the word
			// ERROR counts as accepted.
			iRet = getErrorCodeFromResponceBody(sResponData); // 結果コードを更新
			// Only an accepted reply replaces mpJobID. After an error, the previous job's ID stays
			// in place for later calls.
			if (iRet == MPWEB_API_OK) {
				// リクエストが受け付けられた場合
				sJobID = getJobIDeFromResponceBody(sResponData); // JOB IDを取得
				// JOB IDをメンバ変数に保存
				mpJobID = sJobID;
				// mpJobID was already set to null above, so later calls send the text null as
				// jobid, because addFormDataText concatenates the value.
				if (sJobID == null) {
					// 本来無い何らかの例外発生時
					iRet = MPWEB_API_ERROR_OTHER;
				}
			}
		}

		return iRet;
	}

	/**
	 * Asks about the job saved by the last accepted mpRequest. STATUS : 2 gives
	 * MPWEB_API_STATUS_CREATING. An error reply gives its error code, and a reply with neither
	 * prefix gives MPWEB_API_ERROR_OTHER.
	 */
	public int mpPing() {

		int iRet;
		String sFormData = "";
		String sResponData;

		sFormData = addFormDataText(sFormData, this.mpUserID, MPWEB_API_HKEY_MP_ID); // id設定
		sFormData = addFormDataText(sFormData, this.mpPassWD, MPWEB_API_HKEY_MP_PWD); // パスワード設定
		sFormData = addFormDataText(sFormData, mpJobID, MPWEB_API_HKEY_JOB_ID); // JOB ID設定

		// リクエスト発行
		sResponData = httpRequest(sFormData, MP_PING_URL, null); // HTTP送信
		if (sResponData == null) {
			iRet = MPWEB_API_ERROR_OTHER; // HTTPエラー発生
		} else {
			sResponData = trimCrLf(sResponData); // 前後の改行を削除
			iRet = getErrorCodeFromResponceBody(sResponData); // 結果コードを更新
			if (iRet == MPWEB_API_OK) {
				// 正常終了時のデータ処理
				iRet = getStatusCodeFromResponceBody(sResponData);
			}
		}

		return iRet;
	}

	/**
	 * Writes the job result into the file at fname. The reply is read purely as Base64 data, with
	 * no ERROR : parsing, so MPWEB_API_OK means only that the stream decoded to its end.
	 */
	public int mpDelivery(String fname) {

		int iRet;
		String sFormData = "";
		boolean sResponData;
		File file;

		sFormData = addFormDataText(sFormData, this.mpUserID, MPWEB_API_HKEY_MP_ID); // id設定
		sFormData = addFormDataText(sFormData, this.mpPassWD, MPWEB_API_HKEY_MP_PWD); // パスワード設定
		sFormData = addFormDataText(sFormData, this.mpJobID, MPWEB_API_HKEY_JOB_ID); // JOBID設定
		file = new File(fname);

		// リクエスト発行
		sResponData = httpRequestSaveFile(sFormData, MP_DELIVERY_URL, file); // HTTP送信
		if (!sResponData) {
			iRet = MPWEB_API_ERROR_OTHER; // エラー発生
		} else {
			iRet = MPWEB_API_OK;
		}

		return iRet;
	}

	/**
	 * Returns MPWEB_API_OK only when the reply starts with CanReq : and contains success. This
	 * reply skips trimCrLf, so leading blank lines make the prefix check fail and give
	 * MPWEB_API_ERROR_OTHER.
	 */
	public int mpCancel() {

		int iRet;
		String sFormData = "";
		String sResponData;

		sFormData = addFormDataText(sFormData, this.mpUserID, MPWEB_API_HKEY_MP_ID); // id設定
		sFormData = addFormDataText(sFormData, this.mpPassWD, MPWEB_API_HKEY_MP_PWD); // パスワード設定
		sFormData = addFormDataText(sFormData, this.mpJobID, MPWEB_API_HKEY_JOB_ID); // JOBID設定

		// リクエスト発行
		sResponData = httpRequest(sFormData, MP_CANREQ_URL, null); // HTTP送信
		if (sResponData == null) {
			iRet = MPWEB_API_ERROR_OTHER; // HTTPエラー発生
		} else {
			iRet = getErrorCodeFromResponceBody(sResponData); // 結果コードを更新
			if (iRet == MPWEB_API_OK) {
				iRet = getResultCanReqFromResponceBody(sResponData); // キャンセル結果を取得
			}
		}

		return iRet;
	}

	/**
	 * This separator must not occur inside any field value or in the image bytes. The Content-Type
	 * header, every part header and the closing line are all built from this one constant.
	 */
	private static final String HTTP_BOUNDARY = "---------------------------------------XmXpXaXnXdXrXoXiXdX2110808--"; // ＨＴＴＰバインダリ

	/**
	 * HTTP送信用Formデータの生成(テキスト形式)
	 * 
	 * @param p_frmData 
	 * 			追記対象のFormデータ文字列
	 * @param p_Value
	 * 			KEYに対応するVALUE文字列
	 * @param p_Key
	 * 			Formデータの入力項目KEY文字列
	 * @return FormデータTEXT
	 */
	private String addFormDataText(String p_frmData, String p_Value, String p_Key) {
		// A part is the opening boundary, a Content-Disposition line naming the field, a
		// text/plain header, a blank line, then the value and CRLF. The closing boundary is added
		// by the HTTP methods after all parts, so calls can be chained in any number.
		String sRet = p_frmData;

		sRet = sRet + "--" + HTTP_BOUNDARY + "\r\n";
		sRet = sRet + "Content-Disposition: form-data; name=\"" + p_Key + "\"\r\n";
		sRet = sRet + "Content-Type: text/plain; charset=utf8\r\n\r\n";
		sRet = sRet + p_Value + "\r\n";

		return sRet;
	}

	/**
	 * HTTP RESPONCE サイズ
	 */
	public static final int RESPONCE_READBUFFER_SIZE = 1024 * 4;

	/**
	 * Both timeouts are in seconds and are multiplied by 1000 when applied. They are public and
	 * non-final, so a change applies to every later request from every instance.
	 */
	public static int URLCONNECTION_TIMEOUT_SEC = 20;
	public static int URLCONNECTION_READ_TIMEOUT_SEC = 60;

	/**
	 * Posts the text parts and an optional binary img part, and returns the whole reply as one
	 * string. It returns null on a non-200 status, on any exception, and also when the body is
	 * empty, since sRetData is set only inside the read loop.
	 */
	private String httpRequest(String p_body, String p_URL, byte[] p_imgData) {

		HttpURLConnection conn = null;
		DataOutputStream os = null;
		BufferedReader in = null;
		String sRetData = null;

		try {
			// 接続設定を変更
			URL url = new URL(mpServer + p_URL);
			conn = (HttpURLConnection) url.openConnection();

			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);

			conn.setConnectTimeout(URLCONNECTION_TIMEOUT_SEC * 1000);
			conn.setReadTimeout(URLCONNECTION_READ_TIMEOUT_SEC * 1000);

			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data;  boundary=" + HTTP_BOUNDARY);
			conn.setRequestProperty("User-Agent", "Android");

			os = new DataOutputStream(conn.getOutputStream());
			// writeBytes keeps only the low eight bits of each char, so convUTF8 first makes each
			// char carry one UTF-8 byte. For example, é becomes two chars, which go out as its two
			// UTF-8 bytes.
			os.writeBytes(convUTF8(p_body));
			// The image part goes after the text parts, and its bytes are written raw right after
			// the part header.
			if (p_imgData != null) {
				String sHeader = "--" + HTTP_BOUNDARY
						+ "\r\n";
				sHeader += "Content-Disposition: form-data; name=\"" + MPWEB_API_HKEY_IMG
						+ "\"; filename=\"" + null + "\"\r\n";
				sHeader += "Content-Type: application/octet-stream\r\n\r\n";
				os.writeBytes(convUTF8(sHeader));
				os.write(p_imgData);
				os.writeBytes(convUTF8("\r\n"));

			}
			// The closing boundary ends in -- to mark the end of the multipart body, and it is
			// written whether or not an image part was added.
			os.writeBytes(convUTF8("--" + HTTP_BOUNDARY
					+ "--\r\n"));
			os.flush();
			// The body is complete before getResponseCode is called. os is set to null so the
			// finally block does not close it a second time.
			os.close();
			os = null;

			// レスポンスを受け取る初期化
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				conn.disconnect();
				return null; // 予期しないHTTPレスポンス
			}

			in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			
			// レスポンス取り込み
			char[] buf = new char[RESPONCE_READBUFFER_SIZE];
			int readlen;
			while (true) {
				// Chunks of up to 4096 chars are joined. No charset is given to InputStreamReader,
				// so the reply is decoded with the platform default.
				readlen = in.read(buf, 0, RESPONCE_READBUFFER_SIZE);
				if (readlen == -1) {
					break; // レスポンス受け取りが完了
				}
				String sTmp = new String(buf, 0, readlen);
				if (sRetData == null) {
					sRetData = sTmp;
				} else {
					sRetData = sRetData + sTmp;
				}
			}
			in.close();
			in = null;

		} catch (Exception e) {
			// Any exception, including a timeout or a malformed URL, becomes a null result. The
			// finally block closes whatever is still open.
			sRetData = null;
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (Exception e) {
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
			if (conn != null) {
				try {
					conn.disconnect();
				} catch (Exception e) {
				}
			}
		}

		return sRetData;
	}

	/**
	 * Uses the same request setup as httpRequest without the image part, but decodes the reply as
	 * Base64 straight into p_outfile. Returns true only when reading reaches end of stream with no
	 * decode or short-read error.
	 */
	private boolean httpRequestSaveFile(String p_body, String p_URL, File p_outfile) {

		HttpURLConnection conn = null;
		DataOutputStream os = null;
		BufferedReader in = null;
		boolean bRetVal = false;
		int readlen;
		FileOutputStream out = null;

		try {
			URL url = new URL(mpServer + p_URL);
			conn = (HttpURLConnection) url.openConnection();

			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);

			conn.setConnectTimeout(URLCONNECTION_TIMEOUT_SEC * 1000);
			conn.setReadTimeout(URLCONNECTION_READ_TIMEOUT_SEC * 1000);

			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data;  boundary=" + HTTP_BOUNDARY);
			conn.setRequestProperty("User-Agent", "Android");

			os = new DataOutputStream(conn.getOutputStream());
			os.writeBytes(convUTF8(p_body));
			os.writeBytes(convUTF8("--" + HTTP_BOUNDARY
					+ "--\r\n"));
			os.flush();
			os.close();
			os = null;

			// レスポンスを受け取る初期化
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				conn.disconnect();
				return false; // 予期しないHTTPレスポンス
			}

			in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			// The file is opened only after a 200 status, so a failed status leaves any existing
			// file untouched.
			out = new FileOutputStream(p_outfile);

			// Base64で受信したデータを4文字単位でデコードして書き出す
			char[] buf = new char[RESPONCE_READBUFFER_SIZE];
			byte[] bufBinary;
			boolean bErr = false;
			while (true) {
				readlen = in.read(buf, 0, RESPONCE_READBUFFER_SIZE);
				if (readlen == -1) {
					break; // レスポンス受け取りが完了
				}
				// Base64 decodes in groups of four chars, so only the largest multiple of four is
				// decoded at once. For example, a read of 4094 chars decodes 4092, keeps 2, and
				// then reads 2 single chars to complete that group.
				final int overVal = readlen % 4;
				String sTmp = new String(buf, 0, readlen - overVal);
				bufBinary = Base64.decode(sTmp, Base64.DEFAULT);
				if (bufBinary == null) {
					bErr = true;
					break;
				} else {
					out.write(bufBinary);
				}
				if (overVal != 0) {
					sTmp = new String(buf, readlen - overVal, overVal);
					for (int cnt = 0; cnt < 4 - overVal; cnt++) {
						readlen = in.read(buf, 0, 1);
						// Reaching end of stream inside a group means the data was cut short, so
						// bErr makes the method return false.
						if (readlen == -1) {
							bErr = true;
							break; // 予期しないデータ欠け
						}
						sTmp += new String(buf, 0, 1);
					}
					bufBinary = Base64.decode(sTmp, Base64.DEFAULT);
					if (bufBinary == null) {
						bErr = true;
						break;
					} else {
						out.write(bufBinary);
					}
				}
			}
			// The file is closed before the result is decided, so after an error it still holds
			// whatever was decoded up to that point.
			out.close();
			out = null;
			in.close();
			in = null;
			bRetVal = !bErr;

		} catch (Exception e) {
			bRetVal = false;
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (Exception e) {
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
				}
			}
			if (conn != null) {
				try {
					conn.disconnect();
				} catch (Exception e) {
				}
			}
		}

		return bRetVal;
	}

	/**
	 * 受信行頭の改行コードを削除
	 * 
	 * @param p_str
	 * 			文字列
	 * @return 文字列
	 */
	private String trimCrLf(String p_str) {
		String sRetStr = p_str;
		int len, cnt;
		String sCR = "\r";
		String sLF = "\n";

		len = p_str.length();
		for (cnt = 0; cnt < len; cnt++) {
			if (sRetStr.substring(cnt, cnt).compareTo(sCR) != 0
					&& sRetStr.substring(cnt, cnt).compareTo(sLF) != 0) {
				break;
			}
		}
		if (cnt > 0) {
			sRetStr = sRetStr.substring(cnt, sRetStr.length() + 1);
		}

		// String.trim() removes leading and trailing CR, LF, spaces and other chars up to U+0020,
		// so \r\nJob ID : 12\r\n becomes Job ID : 12.
		return sRetStr.trim();

	}

	/**
	 * Reads the UTF-8 bytes back as ISO-8859-1, so each char holds exactly one byte value from 0
	 * to 255, ready for writeBytes. ASCII text comes out unchanged. If the charset lookup fails,
	 * the input is returned as it was.
	 */
	private String convUTF8(String p_str) {
		String sRetStr = p_str;

		try {
			byte[] w = sRetStr.getBytes("utf-8");
			sRetStr = new String(w, "iso-8859-1");
		} catch (Exception e) {
		}

		return sRetStr;
	}

	/**
	 * 受信データからJOB IDを取得
	 * 
	 * @param p_responceText
	 * 			受信したレスポンス
	 * @return リクエストしたジョブのＩＤを返す。エラー発生時はヌルを返す。
	 */
	private String getJobIDeFromResponceBody(String p_responceText) {
		String sRetId = null;

		// Job ID : must be at the very start with at least one char after it, and the remainder is
		// trimmed. Job ID : 12 gives 12, while a bare Job ID : gives null, which mpRequest maps to
		// MPWEB_API_ERROR_OTHER.
		if (p_responceText.indexOf(MPWEB_API_HEAD_JOB_ID) == 0) {
			if (p_responceText.length() >= MPWEB_API_HEAD_JOB_ID.length() + 1) {
				sRetId = p_responceText.substring(MPWEB_API_HEAD_JOB_ID.length()).trim();
			}
		}

		return sRetId;

	}

	/**
	 * 受信データからエラーコードを取得<br>
	 * ERROR : が先頭に無く、メッシュポーズ連携が認識する文字列が無ければ、正常終了時の戻り値を返す。
	 * 
	 * @param p_responceText
	 * 			受信したレスポンス
	 * @return ライブラリＩＦエラーコードを返す。
	 */
	private int getErrorCodeFromResponceBody(String p_responceText) {
		int iRetCode = MPWEB_API_ERROR_OTHER;

		if (p_responceText.indexOf(MPWEB_API_HEAD_ERROR) == 0) {
			// A bare ERROR : with nothing after it keeps the default MPWEB_API_ERROR_OTHER.
			if (p_responceText.length() >= MPWEB_API_HEAD_ERROR.length() + 1) {
				// Only the first char after the prefix is parsed, so ERROR : 23 gives 2. A
				// non-digit there makes Integer.valueOf throw NumberFormatException out of the
				// calling public method.
				iRetCode = Integer.valueOf(p_responceText.substring(MPWEB_API_HEAD_ERROR.length())
						.trim().substring(0, 1));
			}
		} else if (p_responceText.indexOf(MPWEB_API_PING_ERROR) >= 0) {
			// ERROR anywhere else in the text, as in a ping reply, maps to MPWEB_API_ERROR_OTHER.
			// Any other text, including an empty string, counts as success.
			iRetCode = MPWEB_API_ERROR_OTHER;
		} else {
			iRetCode = MPWEB_API_OK;
		}

		return iRetCode;

	}

	/**
	 * 受信データからジョブステータスを取得
	 * 
	 * @param p_responceText
	 * 			受信したレスポンス
	 * @return ライブラリＩＦステータスコードを返す。
	 */
	private int getStatusCodeFromResponceBody(String p_responceText) {
		int iRetCode = MPWEB_API_ERROR_OTHER;

		// Uses the same single-digit parse as the error code, so STATUS : 3 gives
		// MPWEB_API_STATUS_FINISHED. Without the prefix at index 0 the result is
		// MPWEB_API_ERROR_OTHER.
		if (p_responceText.indexOf(MPWEB_API_HEAD_STATUS) == 0) {
			if (p_responceText.length() >= MPWEB_API_HEAD_STATUS.length() + 1) {
				iRetCode = Integer.valueOf(p_responceText.substring(MPWEB_API_HEAD_STATUS.length())
						.trim().substring(0, 1));
			}
		}

		return iRetCode;

	}

	/**
	 * 受信データからキャンセルリクエストの結果を取得
	 * 
	 * @param p_responceText
	 * 			受信したレスポンス
	 * @return ライブラリＩＦステータスコードを返す。
	 */
	private int getResultCanReqFromResponceBody(String p_responceText) {
		int iRetCode;

		if (p_responceText.indexOf(MPWEB_API_HEAD_CANREQ) == 0) {
			// success is searched for anywhere in the reply, not only after the prefix.
			if (p_responceText.indexOf(MPWEB_API_CANREQ_SUCCESS) >= 0) {
				iRetCode = MPWEB_API_OK;
			} else {
				iRetCode = MPWEB_API_ERROR_OTHER;
			}
		} else {
			iRetCode = MPWEB_API_ERROR_OTHER;
		}

		return iRetCode;

	}

}
