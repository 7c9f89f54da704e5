/*
 * Opens files on the classpath as input streams, as a Spring component that other beans can
 * inject.
 */
package kr.co.mivolix.common.util;

import java.io.IOException;
import java.io.InputStream;

import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Component;

@Component
public class FileUtil {

	/**
	 * The caller must close the returned stream; a path with no resource behind it throws an
	 * IOException.
	 */
	public InputStream getInputStream(String path) throws IOException {
		return new ClassPathResource(path).getInputStream();
	}
}
