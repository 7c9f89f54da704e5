/*
 * Starts the Spring Boot application with scheduling enabled, so @Scheduled methods in its package
 * tree, such as the push sender, run on timers.
 */
package kr.co.mivolix;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.scheduling.annotation.EnableScheduling;

@SpringBootApplication
@EnableScheduling
public class Application {

	public static void main(String[] args) {
		SpringApplication.run(Application.class, args);
	}
}
